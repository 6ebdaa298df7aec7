// Stand-in for com.raldebex.gdx.rtllang.arabic.ArUtils (the Arabic text package of the libGDX
// right-to-left helper; only ArFont and ArLabelUtils of it are in the tree). Character tables:
// the contextual forms of each Arabic letter (Unicode Arabic Presentation Forms-B), the lam-alef
// ligatures, and the joining type of each character.
package com.raldebex.gdx.rtllang.arabic;

import com.badlogic.gdx.utils.IntMap;

public final class ArUtils {

    /** Not Arabic: Latin letters, digits, spaces, punctuation. */
    public static final int TYPE_OTHER = 0;
    /** Arabic script that takes no part in joining (punctuation, presentation forms). */
    public static final int TYPE_ARABIC_SYMBOL = 1;
    /** Arabic letter that joins only to the letter before it (alef, dal, reh, waw, ...). */
    public static final int TYPE_JOINS_BEFORE = 2;
    /** Arabic mark drawn over or under a letter (harakat). */
    public static final int TYPE_MARK = 3;
    /** Arabic letter that joins on both sides (beh, seen, lam, ...). */
    public static final int TYPE_JOINS_BOTH = 4;

    private static final int ISOLATED = 0, FINAL = 1, INITIAL = 2, MEDIAL = 3;

    // letter -> {isolated, final, initial, medial}
    private static final IntMap<char[]> FORMS = new IntMap<>();
    private static final IntMap<Integer> TYPES = new IntMap<>();

    static {
        // letters joining only to the letter before them: {letter, isolated, final}
        char[][] joinsBefore = {
                {'\u0621', '\uFE80', '\uFE80'}, // hamza (joins to nothing; has one form)
                {'\u0622', '\uFE81', '\uFE82'}, // alef with madda above
                {'\u0623', '\uFE83', '\uFE84'}, // alef with hamza above
                {'\u0624', '\uFE85', '\uFE86'}, // waw with hamza above
                {'\u0625', '\uFE87', '\uFE88'}, // alef with hamza below
                {'\u0627', '\uFE8D', '\uFE8E'}, // alef
                {'\u0629', '\uFE93', '\uFE94'}, // teh marbuta
                {'\u062F', '\uFEA9', '\uFEAA'}, // dal
                {'\u0630', '\uFEAB', '\uFEAC'}, // thal
                {'\u0631', '\uFEAD', '\uFEAE'}, // reh
                {'\u0632', '\uFEAF', '\uFEB0'}, // zain
                {'\u0648', '\uFEED', '\uFEEE'}, // waw
                {'\u0649', '\uFEEF', '\uFEF0'}, // alef maksura
                // lam-alef ligatures, made from a lam followed by an alef
                {'\uFEF5', '\uFEF5', '\uFEF6'}, // lam with alef with madda above
                {'\uFEF7', '\uFEF7', '\uFEF8'}, // lam with alef with hamza above
                {'\uFEF9', '\uFEF9', '\uFEFA'}, // lam with alef with hamza below
                {'\uFEFB', '\uFEFB', '\uFEFC'}, // lam with alef
        };
        for (char[] f : joinsBefore) {
            // no initial or medial form: at the start of a word the isolated form is used, in the
            // middle the final one
            FORMS.put(f[0], new char[]{f[1], f[2], f[1], f[2]});
            TYPES.put(f[0], TYPE_JOINS_BEFORE);
        }

        // letters joining on both sides: {letter, isolated, final, initial, medial}
        char[][] joinsBoth = {
                {'\u0626', '\uFE89', '\uFE8A', '\uFE8B', '\uFE8C'}, // yeh with hamza above
                {'\u0628', '\uFE8F', '\uFE90', '\uFE91', '\uFE92'}, // beh
                {'\u062A', '\uFE95', '\uFE96', '\uFE97', '\uFE98'}, // teh
                {'\u062B', '\uFE99', '\uFE9A', '\uFE9B', '\uFE9C'}, // theh
                {'\u062C', '\uFE9D', '\uFE9E', '\uFE9F', '\uFEA0'}, // jeem
                {'\u062D', '\uFEA1', '\uFEA2', '\uFEA3', '\uFEA4'}, // hah
                {'\u062E', '\uFEA5', '\uFEA6', '\uFEA7', '\uFEA8'}, // khah
                {'\u0633', '\uFEB1', '\uFEB2', '\uFEB3', '\uFEB4'}, // seen
                {'\u0634', '\uFEB5', '\uFEB6', '\uFEB7', '\uFEB8'}, // sheen
                {'\u0635', '\uFEB9', '\uFEBA', '\uFEBB', '\uFEBC'}, // sad
                {'\u0636', '\uFEBD', '\uFEBE', '\uFEBF', '\uFEC0'}, // dad
                {'\u0637', '\uFEC1', '\uFEC2', '\uFEC3', '\uFEC4'}, // tah
                {'\u0638', '\uFEC5', '\uFEC6', '\uFEC7', '\uFEC8'}, // zah
                {'\u0639', '\uFEC9', '\uFECA', '\uFECB', '\uFECC'}, // ain
                {'\u063A', '\uFECD', '\uFECE', '\uFECF', '\uFED0'}, // ghain
                {'\u0640', '\u0640', '\u0640', '\u0640', '\u0640'}, // tatweel
                {'\u0641', '\uFED1', '\uFED2', '\uFED3', '\uFED4'}, // feh
                {'\u0642', '\uFED5', '\uFED6', '\uFED7', '\uFED8'}, // qaf
                {'\u0643', '\uFED9', '\uFEDA', '\uFEDB', '\uFEDC'}, // kaf
                {'\u0644', '\uFEDD', '\uFEDE', '\uFEDF', '\uFEE0'}, // lam
                {'\u0645', '\uFEE1', '\uFEE2', '\uFEE3', '\uFEE4'}, // meem
                {'\u0646', '\uFEE5', '\uFEE6', '\uFEE7', '\uFEE8'}, // noon
                {'\u0647', '\uFEE9', '\uFEEA', '\uFEEB', '\uFEEC'}, // heh
                {'\u064A', '\uFEF1', '\uFEF2', '\uFEF3', '\uFEF4'}, // yeh
        };
        for (char[] f : joinsBoth) {
            FORMS.put(f[0], new char[]{f[1], f[2], f[3], f[4]});
            TYPES.put(f[0], TYPE_JOINS_BOTH);
        }
    }

    private ArUtils() {
    }

    /**
     * One of the TYPE_ constants.
     */
    public static int getType(char c) {
        Integer type = TYPES.get(c);
        if (type != null) {
            return type;
        }
        if ((c >= '\u064B' && c <= '\u065F') || c == '\u0670') {
            return TYPE_MARK;
        }
        // Arabic-Indic digits are numbers, read left to right like other digits
        if ((c >= '\u0660' && c <= '\u0669') || (c >= '\u06F0' && c <= '\u06F9')) {
            return TYPE_OTHER;
        }
        if (isArabicBlock(c)) {
            return TYPE_ARABIC_SYMBOL;
        }
        return TYPE_OTHER;
    }

    private static boolean isArabicBlock(char c) {
        return (c >= '\u0600' && c <= '\u06FF') // Arabic
                || (c >= '\u0750' && c <= '\u077F') // Arabic Supplement
                || (c >= '\u08A0' && c <= '\u08FF') // Arabic Extended-A
                || (c >= '\uFB50' && c <= '\uFDFF') // Arabic Presentation Forms-A
                || (c >= '\uFE70' && c <= '\uFEFF'); // Arabic Presentation Forms-B
    }

    /**
     * True for characters that are Arabic script (letters, marks, Arabic punctuation, presentation
     * forms), false for digits and everything else.
     */
    public static boolean isArabic(char c) {
        return getType(c) != TYPE_OTHER;
    }

    /**
     * True for characters that break a run of joined letters: everything but Arabic letters, the
     * lam-alef ligatures and Arabic marks.
     */
    public static boolean isInvalidChar(char c) {
        int type = getType(c);
        return type == TYPE_OTHER || type == TYPE_ARABIC_SYMBOL;
    }

    private static char form(char c, int form) {
        char[] forms = FORMS.get(c);
        // characters without contextual forms are drawn as they are
        return forms == null ? c : forms[form];
    }

    public static char getIndividualChar(char c) {
        return form(c, ISOLATED);
    }

    public static char getEndChar(char c) {
        return form(c, FINAL);
    }

    public static char getStartChar(char c) {
        return form(c, INITIAL);
    }

    public static char getCenterChar(char c) {
        return form(c, MEDIAL);
    }

    public static boolean isLAMChar(char c) {
        return c == '\u0644';
    }

    /**
     * The alef forms that merge with a preceding lam.
     */
    public static boolean isALFChar(char c) {
        return c == '\u0622' || c == '\u0623' || c == '\u0625' || c == '\u0627';
    }

    /**
     * The isolated lam-alef ligature for a lam followed by the given alef; the character itself when
     * it is no alef.
     */
    public static char getLAM_ALF(char alef) {
        switch (alef) {
            case '\u0622':
                return '\uFEF5';
            case '\u0623':
                return '\uFEF7';
            case '\u0625':
                return '\uFEF9';
            case '\u0627':
                return '\uFEFB';
            default:
                return alef;
        }
    }

    /**
     * Characters that keep left-to-right order inside right-to-left text: letters and digits of
     * non-Arabic scripts.
     */
    static boolean isLeftToRight(char c) {
        return !isArabic(c) && Character.isLetterOrDigit(c);
    }

    /**
     * The mirrored counterpart of a bracket, drawn when the bracket sits in right-to-left text.
     */
    static char mirror(char c) {
        switch (c) {
            case '(':
                return ')';
            case ')':
                return '(';
            case '[':
                return ']';
            case ']':
                return '[';
            case '{':
                return '}';
            case '}':
                return '{';
            case '<':
                return '>';
            case '>':
                return '<';
            case '\u00AB':
                return '\u00BB';
            case '\u00BB':
                return '\u00AB';
            default:
                return c;
        }
    }
}
