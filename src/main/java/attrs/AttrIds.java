/*
 * Holds public static arrays of integer attribute ids, plus index constants for positions in three
 * of the arrays. None of the fields is final, so any code can reassign them.
 */
package attrs;

/**
 * Attribute id arrays and the index constants into them.
 */
public final class AttrIds {

    // Indices into pageAttrs.
    public static int modeZero;
    /**
     * modeZero has no initializer, so it is 0; modeZero through modeFive cover indices 0 to 5, all
     * six entries of pageAttrs.
     */
    public static int modeOne = 1;
    public static int modeTwo = 2;
    public static int modeThree = 3;
    public static int modeFour = 4;
    public static int modeFive = 5;
    // Indices into frameAttrs.
    public static int kindZero;
    /**
     * kindZero is 0 by default, and with kindOne it covers both entries of frameAttrs.
     */
    public static int kindOne = 1;
    // Indices into textAttrs.
    public static int sizeZero;
    /**
     * sizeZero is 0 by default, and with sizeOne to sizeThree it covers the four entries of
     * textAttrs.
     */
    public static int sizeOne = 1;
    public static int sizeTwo = 2;
    public static int sizeThree = 3;
    public static int[] pageAttrs = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] frameAttrs = {16842960, 16843161};
    public static int[] textAttrs = {16843161, 16843849, 16843850, 16843851};
    /**
     * No index constants are declared for gridAttrs or any array after it.
     */
    public static int[] gridAttrs = {16843173, 16843551, 16844359, 2130903082, 2130903226};
    public static int[] stackAttrs = {2130903198, 2130903199, 2130903200, 2130903201, 2130903202, 2130903203, 2130903204};
    public static int[] listAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903196, 2130903205, 2130903206,
            2130903207, 2130903354};
    public static int[] flowAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static int[] boxAttrs = {16843173, 16844052};
    /**
     * Holds the same values as pageAttrs in the same order but is a separate array, so writing to
     * one leaves the other unchanged.
     */
    public static int[] altPageAttrs = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] indexAttrs = {16843161};
}
