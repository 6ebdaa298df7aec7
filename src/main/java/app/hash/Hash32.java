/*
 * Hashes a byte array to a value in the unsigned 32-bit range, held in a long. It reads whole
 * four-byte blocks first, then folds in the one to three leftover bytes, then mixes in the length
 * in a final pass of shifts and multiplies. Each 32-bit multiply is split into a product on the
 * low 16 bits plus a product on the high 16 bits shifted back up, so the result can be masked to
 * 32 bits.
 */
package app.hash;

/**
 * 32-bit hash of a byte array computed with long arithmetic; right shifts of
 * negative values are emulated as unsigned shifts.
 */
public class Hash32{

    public static long hash(byte[] data){
        return hashWithSeed(data,0);
    }

    public static long hashWithSeed(byte[] data,int seed){
        final int dataLen = data.length;
        // A negative seed is folded to its absolute value, so seeds 5 and -5 give the same hash.
        long hash = (seed>=0) ?seed : -seed;

        long c1 = 0xcc9e2d51;
        long c2 = 0x1b873593;

        // Length rounded down to a multiple of four, for example 7 - (7 & 3) = 4, which leaves one
        // block and three tail bytes.
        int newlen = dataLen-(dataLen&3);
        for(int i = 0;i<newlen;){
            // Assembles one block little-endian: the first byte goes in the lowest eight bits.
            long val = data[i++] | data[i++]<<8 | data[i++]<<16 | data[i++]<<24;

            long phi = ((val&0xffff)*c1) + ((((val>=0)?(val>>16):((val&0x7fffffff)>>16)|0x8000)*c1&0xffff) << 16);
            long masked = phi&0xffffffffL;
            // Shifting right by 17 and left by 15, then OR-ing the two, forms a rotation of the
            // masked 32-bit value.
            phi = ((masked>=0) ? (masked>>17) : ((phi&0x7fffffff)>>17)|0x4000) | masked<<15;
            hash ^= ((((phi&0xffff)*c2) + ((((phi>=0)?(phi>>16):((phi&0x7fffffff)>>16)|0x8000)*c2&0xffff) << 16)) & 0xffffffffL);

            // The same rotate-style combination on the running hash, this time by 19 and 13.
            phi = ((hash>=0) ? (hash>>19) : ((hash&0x7fffffff)>>19)|0x1000) | hash<<13;
            long mixed = ((phi&0xffff)*5) + ((((phi>=0)?(phi>>16):((phi&0x7fffffff)>>16)|0x8000)*5&0xffff) << 16);
            masked = mixed&0xffffffffL;
            // Multiplies the rotated hash by 5, then adds a separate constant to each 16-bit half
            // before joining the halves again.
            hash = (((((masked>=0)?(masked>>16):((mixed&0x7fffffff)>>16)|0x8000)+58964)&0xffff) << 16)+(((mixed&0xffff)+27492));
        }
        long val = 0;
        // Cases fall through on purpose: three leftover bytes go through cases 3, 2 and 1, so each
        // byte is XORed into its own position before the shared mixing in case 1.
        switch(dataLen&3) {
        case 3: val = ((long)(data[newlen+2])) << 16;
        case 2: val ^= data[newlen+1] << 8;
        case 1: val ^= data[newlen];
            long mixed = ((val&0xffff)*c1) + ((((val>=0)?(val>>16):((val&0x7fffffff)>>16)|0x8000)*c1&0xffff) << 16);
            long masked = mixed&0xffffffffL;
            val = ((masked>=0) ? (masked>>17) : ((mixed&0x7fffffff)>>17)|0x4000) | masked<<15;
            hash ^= ((((val&0xffff)*c2) + ((((val>=0)?(val>>16):((val&0x7fffffff)>>16)|0x8000)*c2&0xffff) << 16)) & 0xffffffffL);
            break;
        default:
            break;
        }
        // Finalization mix - force all bits of a hash block to avalanche
        hash = hash^dataLen;

        hash = (hash^ (hash >= 0 ? (hash>>16) : ((hash&0x7fffffff)>>16)|0x8000));
        long mixed = (((hash&0xffff)*0x85ebca6b)+ ((((hash>=0)?(hash>>16):((hash&0x7fffffff)>>16)|0x8000)*0x85ebca6b&0xffff) << 16));
        hash = mixed&0xffffffffL;

        hash = hash ^ (hash >= 0 ? (hash>>13) : ((mixed&0x7fffffff)>>13)|0x40000);

        mixed = (((hash&0xffff)*0xc2b2ae35) + ((((hash>=0)?(hash>>16):((hash&0x7fffffff)>>16)|0x8000)*0xc2b2ae35&0xffff) << 16));
        hash = mixed&0xffffffffL;
        hash = hash ^ (hash >= 0 ? (hash>>16) : ((mixed&0x7fffffff)>>16)|0x8000);
        return hash;
    }

}
