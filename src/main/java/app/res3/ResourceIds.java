/*
 * Holds integer resource ids for images and text as public static fields; the class has no
 * behaviour of its own.
 */
package app.res3;

/**
 * Resource id constants.
 */
public final class ResourceIds {
    /**
     * The first seven image ids are consecutive, from 0x7f080020 to 0x7f080026, and follow
     * directly after textIdZ at 0x7f08001f.
     */
    public static int imageIdA = 0x7f080020;

    public static int imageIdB = 0x7f080021;

    public static int imageIdC = 0x7f080022;

    public static int imageIdD = 0x7f080023;

    public static int imageIdE = 0x7f080024;

    public static int imageIdF = 0x7f080025;

    public static int imageIdG = 0x7f080026;

    /**
     * The second image run starts at 0x7f0800c8 and has gaps: 0x7f0800cd, 0x7f0800ce and
     * 0x7f0800d1 have no field, so these ids cannot be found by adding an offset to imageIdH.
     */
    public static int imageIdH = 0x7f0800c8;
    public static int imageIdI = 0x7f0800c9;
    public static int imageIdJ = 0x7f0800ca;
    public static int imageIdK = 0x7f0800cb;
    public static int imageIdL = 0x7f0800cc;
    public static int imageIdM = 0x7f0800cf;
    public static int imageIdN = 0x7f0800d0;
    public static int imageIdO = 0x7f0800d2;
    public static int imageIdP = 0x7f0800d3;
    public static int imageIdQ = 0x7f0800d4;


    /**
     * Text ids A to Z are 26 consecutive values from 0x7f080006 to 0x7f08001f, so textIdA plus n
     * gives the id of the nth letter after A.
     */
    public static int textIdA = 0x7f080006;

    public static int textIdB = 0x7f080007;

    public static int textIdC = 0x7f080008;

    public static int textIdD = 0x7f080009;

    public static int textIdE = 0x7f08000a;

    public static int textIdF = 0x7f08000b;

    public static int textIdG = 0x7f08000c;

    public static int textIdH = 0x7f08000d;

    public static int textIdI = 0x7f08000e;

    public static int textIdJ = 0x7f08000f;

    public static int textIdK = 0x7f080010;

    public static int textIdL = 0x7f080011;

    public static int textIdM = 0x7f080012;

    public static int textIdN = 0x7f080013;

    public static int textIdO = 0x7f080014;

    public static int textIdP = 0x7f080015;

    public static int textIdQ = 0x7f080016;

    public static int textIdR = 0x7f080017;

    public static int textIdS = 0x7f080018;

    public static int textIdT = 0x7f080019;

    public static int textIdU = 0x7f08001a;

    public static int textIdV = 0x7f08001b;

    public static int textIdW = 0x7f08001c;

    public static int textIdX = 0x7f08001d;

    public static int textIdY = 0x7f08001e;

    public static int textIdZ = 0x7f08001f;

    public ResourceIds() {
    }
}
