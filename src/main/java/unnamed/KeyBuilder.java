/*
 * Builds a 70-character table at run time from integer character codes and returns strings picked
 * from it by index. Each checksum method sums products of the small constant methods to give one
 * code. buildKeyString appends 70 of these codes in a fixed order through ChainBuilder, which
 * casts each int to char. selectChars and appendSelectedChars rebuild the table on every call and
 * copy the characters at the given indices, the second one after a prefix. The order of the
 * appendInt chain decides which character an index yields, so reordering it or changing a term
 * shifts what every caller gets. No state is kept between calls.
 */
package unnamed;

import androidx.annotation.NonNull;

// mỗi hàm checksum trả về mã của một ký tự trong bảng ký tự
public class KeyBuilder {

    /**
     * Gives table index 33, the first entry after the checksumLower run; products are computed
     * before the sums, so each line adds one product term.
     */
    public static int checksumA() {
        return constantSix() * constantFive()
                + constantThree()
                + constantTwo() * constantSix()
                + constantSeven() * constantThree()
                + constantFour()
                + constantOne() * constantFour()
                + constantEight();
    }

    /**
     * Gives index 42, placed between checksumI and checksumJ rather than next to checksumA.
     */
    public static int checksumA0() {
        return constantSix() * constantThree()
                + constantEight()
                + constantThree() * constantFive()
                + constantFive() * constantFour()
                + constantSeven() * constantThree()
                + constantTwo() * constantThree()
                + constantFour()
                + constantOne() * constantThree();
    }

    /**
     * Gives index 34; an edit here changes the second character of the upper run of the table.
     */
    public static int checksumB() {
        return constantOne() * constantFour()
                + constantEight() * constantTwo()
                + constantFour() * constantTwo()
                + constantTwo()
                + constantFive() * constantTwo()
                + constantSeven() * constantFour()
                + constantThree() * constantThree()
                + constantSix();
    }

    /**
     * Gives index 69, the last entry, so 69 is the highest index selectChars accepts.
     */
    public static int checksumB0() {
        return constantFive() * constantThree()
                + constantTwo() * constantThree()
                + constantThree() * constantFive()
                + constantOne() * constantSix()
                + constantEight() * constantFive()
                + constantSix()
                + constantFour() * constantTwo()
                + constantSeven() * constantFour();
    }

    /**
     * Gives index 35 in the table.
     */
    public static int checksumC() {
        return constantSix() * constantFour()
                + constantEight() * constantTwo()
                + constantSeven() * constantTwo()
                + constantThree() * constantFour()
                + constantTwo() * constantTwo()
                + constantFive() * constantTwo()
                + constantFour();
    }

    /**
     * Gives index 36 in the table.
     */
    public static int checksumD() {
        return constantSix() * constantTwo()
                + constantSeven() * constantFour()
                + constantOne() * constantFive()
                + constantFour() * constantFive()
                + constantTwo() * constantThree()
                + constantThree() * constantTwo()
                + constantEight();
    }

    /**
     * Gives index 37 in the table.
     */
    public static int checksumE() {
        return constantSeven() * constantTwo()
                + constantSix() * constantThree()
                + constantFour() * constantFour()
                + constantEight() * constantTwo()
                + constantOne() * constantFive()
                + constantTwo()
                + constantFive() * constantThree();
    }

    /**
     * Gives index 38 in the table.
     */
    public static int checksumF() {
        return constantSeven() * constantTwo()
                + constantTwo() * constantFive()
                + constantThree() * constantSix()
                + constantFour() * constantFour()
                + constantOne() * constantFive()
                + constantFive() * constantTwo()
                + constantSix()
                + constantEight();
    }

    /**
     * Gives index 39 in the table.
     */
    public static int checksumG() {
        return constantSeven() * constantFour()
                + constantFive() * constantThree()
                + constantEight() * constantTwo()
                + constantFour() * constantThree()
                + constantSix()
                + constantTwo() * constantFive()
                + constantOne();
    }

    /**
     * Gives index 40 in the table.
     */
    public static int checksumH() {
        return constantSeven() * constantFive()
                + constantFour()
                + constantOne() * constantFive()
                + constantFive() * constantTwo()
                + constantTwo() * constantThree()
                + constantSix() * constantThree()
                + constantThree()
                + constantEight();
    }

    /**
     * Gives index 41; checksumA0, not checksumJ, comes right after it.
     */
    public static int checksumI() {
        return constantThree() * constantFour()
                + constantEight() * constantThree()
                + constantSeven() * constantThree()
                + constantOne() * constantTwo()
                + constantFive() * constantThree()
                + constantTwo() * constantFour()
                + constantFour() * constantTwo();
    }

    /**
     * Gives index 43, one past checksumA0.
     */
    public static int checksumJ() {
        return constantEight() * constantFour()
                + constantOne() * constantSeven()
                + constantTwo() * constantThree()
                + constantFour() * constantFive()
                + constantSix() * constantTwo()
                + constantSeven() * constantTwo()
                + constantThree() * constantTwo();
    }

    /**
     * Gives index 44 in the table.
     */
    public static int checksumK() {
        return constantSix() * constantThree()
                + constantTwo() * constantThree()
                + constantSeven() * constantThree()
                + constantThree() * constantTwo()
                + constantEight() * constantFour()
                + constantOne() * constantSix()
                + constantFour()
                + constantFive();
    }

    /**
     * Gives index 45 in the table.
     */
    public static int checksumL() {
        return constantThree() * constantFour()
                + constantTwo() * constantFive()
                + constantSeven() * constantTwo()
                + constantFive() * constantThree()
                + constantSix() * constantFive()
                + constantFour() * constantFour()
                + constantOne() * constantTwo();
    }

    /**
     * Gives index 46 in the table.
     */
    public static int checksumM() {
        return constantTwo()
                + constantFour() * constantFour()
                + constantFive()
                + constantThree() * constantThree()
                + constantEight() * constantSix()
                + constantOne() * constantTwo()
                + constantSix() * constantThree();
    }

    /**
     * Gives index 47 in the table.
     */
    public static int checksumN() {
        return constantThree() * constantFive()
                + constantFour() * constantFour()
                + constantSix() * constantTwo()
                + constantTwo() * constantFive()
                + constantFive() * constantTwo()
                + constantSeven() * constantThree()
                + constantOne()
                + constantEight() * constantTwo();
    }

    /**
     * Gives index 48 in the table.
     */
    public static int checksumO() {
        return constantFour() * constantThree()
                + constantThree() * constantThree()
                + constantOne() * constantTwo()
                + constantSeven() * constantThree()
                + constantEight()
                + constantFive() * constantTwo()
                + constantSix() * constantSix()
                + constantTwo() * constantTwo();
    }

    /**
     * Gives index 49 in the table.
     */
    public static int checksumP() {
        return constantOne() * constantThree()
                + constantFour() * constantFive()
                + constantFive() * constantThree()
                + constantThree() * constantThree()
                + constantSeven() * constantTwo()
                + constantSix()
                + constantEight() * constantFour()
                + constantTwo() * constantTwo();
    }

    /**
     * Gives index 50 in the table.
     */
    public static int checksumQ() {
        return constantTwo() * constantThree()
                + constantSix() * constantThree()
                + constantOne() * constantTwo()
                + constantFour() * constantTwo()
                + constantSeven() * constantFour()
                + constantEight() * constantTwo()
                + constantFive() * constantFour()
                + constantThree() * constantTwo();
    }

    /**
     * Gives index 51 in the table.
     */
    public static int checksumR() {
        return constantThree() * constantFour()
                + constantOne() * constantThree()
                + constantFive() * constantTwo()
                + constantSeven() * constantTwo()
                + constantFour() * constantTwo()
                + constantSix() * constantSix()
                + constantTwo() * constantThree()
                + constantEight() * constantTwo();
    }

    /**
     * Gives index 52 in the table.
     */
    public static int checksumS() {
        return constantThree() * constantTwo()
                + constantSeven() * constantFive()
                + constantOne() * constantFour()
                + constantFive()
                + constantFour() * constantFour()
                + constantTwo() * constantTwo()
                + constantEight() * constantThree()
                + constantSix() * constantTwo();
    }

    /**
     * Gives index 53 in the table.
     */
    public static int checksumT() {
        return constantThree() * constantEight()
                + constantOne() * constantFive()
                + constantSix() * constantFour()
                + constantEight() * constantThree()
                + constantFour() * constantTwo()
                + constantFive() * constantTwo()
                + constantTwo() * constantSix();
    }

    /**
     * Gives index 54 in the table.
     */
    public static int checksumU() {
        return constantFour() * constantFive()
                + constantOne() * constantThree()
                + constantEight() * constantThree()
                + constantTwo() * constantFive()
                + constantThree() * constantSix()
                + constantFive() * constantFour()
                + constantSix()
                + constantSeven();
    }

    /**
     * Gives index 55; it has six terms where most of its neighbours have seven or eight.
     */
    public static int checksumV() {
        return constantSix()
                + constantThree() * constantFour()
                + constantOne() * constantThree()
                + constantEight() * constantSeven()
                + constantSeven() * constantFour()
                + constantTwo() * constantTwo();
    }

    /**
     * Gives index 56 in the table.
     */
    public static int checksumW() {
        return constantFive() * constantThree()
                + constantSix() * constantTwo()
                + constantThree() * constantFour()
                + constantFour() * constantThree()
                + constantOne() * constantTwo()
                + constantSeven() * constantThree()
                + constantTwo() * constantTwo()
                + constantEight() * constantFour();
    }

    /**
     * Gives index 57 in the table.
     */
    public static int checksumX() {
        return constantThree() * constantTwo()
                + constantEight() * constantFive()
                + constantSeven() * constantFour()
                + constantOne() * constantThree()
                + constantFour() * constantTwo()
                + constantTwo() * constantTwo()
                + constantFive() * constantTwo()
                + constantSix() * constantTwo();
    }

    /**
     * Gives index 58 in the table.
     */
    public static int checksumY() {
        return constantTwo() * constantFour()
                + constantSeven() * constantSix()
                + constantSix() * constantThree()
                + constantOne() * constantTwo()
                + constantFive() * constantThree()
                + constantFour() * constantTwo()
                + constantEight() * constantTwo()
                + constantThree();
    }

    /**
     * Gives index 59, which ends the upper run before the checksumLowerA0 to checksumLowerI0
     * block.
     */
    public static int checksumZ() {
        return constantEight()
                + constantSix() * constantSix()
                + constantTwo() * constantFour()
                + constantThree() * constantThree()
                + constantFour() * constantThree()
                + constantSeven() * constantFour()
                + constantFive() * constantTwo()
                + constantOne() * constantTwo();
    }

    // lấy các ký tự theo chỉ số trong bảng ký tự
    public static String selectChars(int... indices) {
        // Null or empty indices return an empty string at once, without building the table.
        if (indices == null || indices.length == 0) {
            return "";
        }
        // A new builder on each call, so concurrent callers share no buffer.
        ChainBuilder chainBuilder = new ChainBuilder();

        // The full 70-character table is rebuilt here on every call; nothing is cached.
        String alphabet = buildKeyString();

        // Indices may repeat and may come in any order; e.g. indices 0, 0, 69 give the first table
        // character twice and then the last. An index below 0 or above 69 makes charAt throw
        // StringIndexOutOfBoundsException, and this method does not catch it.
        for (int index : indices) {
            chainBuilder.appendChar(alphabet.charAt(index));
        }

        return chainBuilder.toString();
    }

    /**
     * Gives index 60, the first of the nine checksumLower…0 methods placed after checksumZ.
     */
    public static int checksumLowerA0() {
        return constantTwo() * constantSeven()
                + constantEight() * constantThree()
                + constantFive() * constantThree()
                + constantFour() * constantFive()
                + constantThree() * constantThree()
                + constantSix() * constantThree()
                + constantSeven() * constantTwo();
    }

    /**
     * Gives index 61 in the table.
     */
    public static int checksumLowerB0() {
        return constantFour() * constantThree()
                + constantThree() * constantSix()
                + constantFive() * constantEight()
                + constantSeven() * constantThree()
                + constantTwo() * constantFour()
                + constantOne() * constantFour()
                + constantSix() * constantTwo();
    }

    /**
     * Gives index 62; it is the only method that uses constantNine.
     */
    public static int checksumLowerC0() {
        return constantEight() * constantFive()
                + constantFive()
                + constantThree() * constantThree()
                + constantSeven() * constantFour()
                + constantOne() * constantFour()
                + constantTwo() * constantNine()
                + constantSix() * constantTwo();
    }

    /**
     * Gives index 63 in the table.
     */
    public static int checksumLowerD0() {
        return constantTwo() * constantFive()
                + constantSix() * constantTwo()
                + constantEight() * constantFour()
                + constantThree() * constantFour()
                + constantFive() * constantThree()
                + constantSeven() * constantThree()
                + constantOne() * constantThree()
                + constantFour() * constantThree();
    }

    /**
     * Gives index 64 in the table.
     */
    public static int checksumLowerE0() {
        return constantEight() * constantTwo()
                + constantFive() * constantTwo()
                + constantThree() * constantThree()
                + constantTwo() * constantFive()
                + constantOne() * constantEight()
                + constantSeven() * constantThree()
                + constantFour() * constantFive()
                + constantSix() * constantFour();
    }

    /**
     * Gives index 65 in the table.
     */
    public static int checksumLowerF0() {
        return constantFive() * constantFive()
                + constantTwo() * constantThree()
                + constantThree() * constantFour()
                + constantFour() * constantThree()
                + constantEight() * constantTwo()
                + constantSix() * constantFour()
                + constantOne() * constantThree()
                + constantSeven() * constantThree();
    }

    /**
     * Gives index 66 in the table.
     */
    public static int checksumLowerG0() {
        return constantFour() * constantThree()
                + constantSeven() * constantFour()
                + constantOne() * constantFour()
                + constantThree() * constantThree()
                + constantFive() * constantThree()
                + constantEight() * constantFive()
                + constantTwo() * constantThree()
                + constantSix();
    }

    /**
     * Gives index 67 in the table.
     */
    public static int checksumLowerH0() {
        return constantOne() * constantThree()
                + constantFive() * constantFour()
                + constantSeven() * constantFour()
                + constantSix() * constantSeven()
                + constantEight()
                + constantTwo() * constantFive()
                + constantThree() * constantTwo()
                + constantFour();
    }

    /**
     * Gives index 68, just before checksumB0 closes the table.
     */
    public static int checksumLowerI0() {
        return constantEight() * constantFour()
                + constantSeven() * constantFour()
                + constantTwo() * constantThree()
                + constantFour() * constantSix()
                + constantSix() * constantTwo()
                + constantFive() * constantTwo()
                + constantOne()
                + constantThree() * constantThree();
    }

    /**
     * Gives index 16, the first of the checksumLowerJ to checksumLowerZ run that follows
     * checksumLowerW0.
     */
    public static int checksumLowerJ() {
        return constantSeven() * constantTwo()
                + constantSix() * constantThree()
                + constantEight()
                + constantTwo() * constantThree()
                + constantFour() * constantTwo()
                + constantFive()
                + constantThree()
                + constantOne() * constantThree();
    }

    // ghép bảng ký tự từ các mã ký tự theo thứ tự cố định
    public static String buildKeyString() {
        // A fresh ChainBuilder each time, so the returned string always holds exactly the 70 codes
        // below.
        KeyBuilder.ChainBuilder builder = new KeyBuilder.ChainBuilder();

        // The order of this chain fixes each index: checksumLowerX0 is 0, checksumLowerW0 is 15,
        // checksumLowerZ is 32, checksumA is 33, checksumZ is 59 and checksumB0 is 69. The method
        // names do not follow table order, so look up a position here, not by name. Adding,
        // removing or moving a line shifts the character at every later index.
        return builder
                .appendInt(checksumLowerX0())
                .appendInt(checksumLowerV0())
                .appendInt(checksumLowerZ0())
                .appendInt(checksumLowerK0())
                .appendInt(checksumLowerL0())
                .appendInt(checksumLowerM0())
                .appendInt(checksumLowerN0())
                .appendInt(checksumLowerO0())
                .appendInt(checksumLowerP0())
                .appendInt(checksumLowerQ0())
                .appendInt(checksumLowerR0())
                .appendInt(checksumLowerS0())
                .appendInt(checksumLowerT0())
                .appendInt(checksumLowerU0())
                .appendInt(checksumLowerY0())
                .appendInt(checksumLowerW0())
                .appendInt(checksumLowerJ())
                .appendInt(checksumLowerK())
                .appendInt(checksumLowerL())
                .appendInt(checksumLowerM())
                .appendInt(checksumLowerN())
                .appendInt(checksumLowerO())
                .appendInt(checksumLowerP())
                .appendInt(checksumLowerQ())
                .appendInt(checksumLowerR())
                .appendInt(checksumLowerS())
                .appendInt(checksumLowerT())
                .appendInt(checksumLowerU())
                .appendInt(checksumLowerV())
                .appendInt(checksumLowerW())
                .appendInt(checksumLowerX())
                .appendInt(checksumLowerY())
                .appendInt(checksumLowerZ())
                .appendInt(checksumA())
                .appendInt(checksumB())
                .appendInt(checksumC())
                .appendInt(checksumD())
                .appendInt(checksumE())
                .appendInt(checksumF())
                .appendInt(checksumG())
                .appendInt(checksumH())
                .appendInt(checksumI())
                .appendInt(checksumA0())
                .appendInt(checksumJ())
                .appendInt(checksumK())
                .appendInt(checksumL())
                .appendInt(checksumM())
                .appendInt(checksumN())
                .appendInt(checksumO())
                .appendInt(checksumP())
                .appendInt(checksumQ())
                .appendInt(checksumR())
                .appendInt(checksumS())
                .appendInt(checksumT())
                .appendInt(checksumU())
                .appendInt(checksumV())
                .appendInt(checksumW())
                .appendInt(checksumX())
                .appendInt(checksumY())
                .appendInt(checksumZ())
                .appendInt(checksumLowerA0())
                .appendInt(checksumLowerB0())
                .appendInt(checksumLowerC0())
                .appendInt(checksumLowerD0())
                .appendInt(checksumLowerE0())
                .appendInt(checksumLowerF0())
                .appendInt(checksumLowerG0())
                .appendInt(checksumLowerH0())
                .appendInt(checksumLowerI0())
                .appendInt(checksumB0())
                .toString();
    }

    /**
     * Gives index 17, right after checksumLowerJ.
     */
    public static int checksumLowerK() {
        return constantThree() * constantTwo()
                + constantFour() * constantFour()
                + constantFive()
                + constantOne() * constantFive()
                + constantTwo() * constantThree()
                + constantSeven() * constantTwo()
                + constantEight()
                + constantSix();
    }

    /**
     * Gives index 3, between checksumLowerZ0 and checksumLowerL0.
     */
    public static int checksumLowerK0() {
        return constantFour() * constantFour()
                + constantOne() * constantSeven()
                + constantTwo()
                + constantThree()
                + constantSeven() * constantTwo()
                + constantSix();
    }

    /**
     * Gives index 18 in the table.
     */
    public static int checksumLowerL() {
        return constantThree() * constantSix()
                + constantFive()
                + constantTwo() * constantThree()
                + constantEight()
                + constantSeven() * constantThree()
                + constantOne()
                + constantFour() * constantTwo();
    }

    /**
     * Gives index 4 in the table.
     */
    public static int checksumLowerL0() {
        return constantTwo() * constantFour()
                + constantFive() * constantTwo()
                + constantSix() * constantTwo()
                + constantOne() * constantFour()
                + constantEight()
                + constantThree()
                + constantFour();
    }

    /**
     * Gives index 19 in the table.
     */
    public static int checksumLowerM() {
        return constantFive() * constantFour()
                + constantTwo() * constantSix()
                + constantFour() * constantThree()
                + constantThree()
                + constantEight() * constantTwo()
                + constantOne() * constantFive();
    }

    /**
     * Gives index 5; it has five terms.
     */
    public static int checksumLowerM0() {
        return constantEight() * constantTwo()
                + constantFour() * constantTwo()
                + constantThree() * constantThree()
                + constantFive()
                + constantSix() * constantTwo();
    }

    /**
     * Gives index 20 in the table.
     */
    public static int checksumLowerN() {
        return constantFour() * constantFour()
                + constantOne() * constantThree()
                + constantSix() * constantTwo()
                + constantFive() * constantTwo()
                + constantEight() * constantTwo()
                + constantSeven()
                + constantThree()
                + constantTwo();
    }

    /**
     * Gives index 6 in the table.
     */
    public static int checksumLowerN0() {
        return constantEight()
                + constantSeven() * constantThree()
                + constantFour() * constantThree()
                + constantTwo()
                + constantThree()
                + constantFive();
    }

    /**
     * Gives index 21 in the table.
     */
    public static int checksumLowerO() {
        return constantEight()
                + constantThree() * constantFour()
                + constantFive()
                + constantSix()
                + constantSeven() * constantFour()
                + constantFour() * constantTwo()
                + constantTwo()
                + constantOne();
    }

    /**
     * Gives index 7 in the table.
     */
    public static int checksumLowerO0() {
        return constantSix() * constantTwo()
                + constantOne() * constantFive()
                + constantSeven() * constantThree()
                + constantTwo() * constantThree()
                + constantEight();
    }

    /**
     * Gives index 22 in the table.
     */
    public static int checksumLowerP() {
        return constantOne() * constantFive()
                + constantThree() * constantThree()
                + constantTwo() * constantThree()
                + constantSix() * constantTwo()
                + constantSeven() * constantTwo()
                + constantEight() * constantTwo()
                + constantFour()
                + constantFive();
    }

    /**
     * Gives index 8 in the table.
     */
    public static int checksumLowerP0() {
        return constantEight()
                + constantFive()
                + constantOne() * constantFour()
                + constantSeven()
                + constantSix() * constantThree()
                + constantTwo() * constantTwo()
                + constantThree()
                + constantFour();
    }

    /**
     * Gives index 23 in the table.
     */
    public static int checksumLowerQ() {
        return constantThree() * constantTwo()
                + constantFive()
                + constantSeven() * constantThree()
                + constantOne() * constantTwo()
                + constantEight() * constantThree()
                + constantTwo() * constantThree()
                + constantFour() * constantTwo();
    }

    /**
     * Gives index 9 in the table.
     */
    public static int checksumLowerQ0() {
        return constantSeven() * constantTwo()
                + constantFive()
                + constantOne() * constantThree()
                + constantThree() * constantTwo()
                + constantEight()
                + constantSix() * constantTwo()
                + constantTwo()
                + constantFour();
    }

    /**
     * Gives index 24 in the table.
     */
    public static int checksumLowerR() {
        return constantSeven() * constantFour()
                + constantFive()
                + constantSix()
                + constantEight() * constantTwo()
                + constantOne() * constantFive()
                + constantTwo()
                + constantFour() * constantTwo()
                + constantThree();
    }

    /**
     * Gives index 10 in the table.
     */
    public static int checksumLowerR0() {
        return constantThree()
                + constantOne() * constantTwo()
                + constantSeven()
                + constantTwo() * constantTwo()
                + constantEight() * constantTwo()
                + constantFive() * constantThree()
                + constantFour() * constantTwo();
    }

    /**
     * Gives index 25 in the table.
     */
    public static int checksumLowerS() {
        return constantSix() * constantFour()
                + constantEight() * constantThree()
                + constantFour()
                + constantSeven() * constantTwo()
                + constantOne() * constantThree()
                + constantThree()
                + constantTwo();
    }

    /**
     * Gives index 11 in the table.
     */
    public static int checksumLowerS0() {
        return constantThree() * constantFour()
                + constantOne() * constantTwo()
                + constantSeven() * constantTwo()
                + constantSix()
                + constantTwo() * constantFive()
                + constantFour()
                + constantEight();
    }

    /**
     * Gives index 26 in the table.
     */
    public static int checksumLowerT() {
        return constantFour()
                + constantThree() * constantThree()
                + constantOne() * constantThree()
                + constantTwo() * constantTwo()
                + constantEight() * constantTwo()
                + constantSix()
                + constantSeven() * constantFour()
                + constantFive();
    }

    /**
     * Gives index 12 in the table.
     */
    public static int checksumLowerT0() {
        return constantThree() * constantTwo()
                + constantFive() * constantFive()
                + constantOne() * constantThree()
                + constantTwo() * constantThree()
                + constantSix()
                + constantSeven()
                + constantFour();
    }

    /**
     * Gives index 27 in the table.
     */
    public static int checksumLowerU() {
        return constantEight()
                + constantSix() * constantFour()
                + constantThree() * constantTwo()
                + constantFive() * constantThree()
                + constantTwo() * constantTwo()
                + constantSeven() * constantTwo()
                + constantOne()
                + constantFour();
    }

    /**
     * Gives index 13; it is followed by checksumLowerY0 at 14, not by checksumLowerV0.
     */
    public static int checksumLowerU0() {
        return constantSeven() * constantFour()
                + constantFive() * constantTwo()
                + constantEight() * constantTwo()
                + constantOne() * constantTwo()
                + constantTwo();
    }

    /**
     * Gives index 28 in the table.
     */
    public static int checksumLowerV() {
        return constantSeven() * constantThree()
                + constantFour() * constantFour()
                + constantThree()
                + constantSix() * constantFour()
                + constantOne()
                + constantEight()
                + constantTwo() * constantTwo();
    }

    /**
     * Gives index 1, the second character, right after checksumLowerX0.
     */
    public static int checksumLowerV0() {
        return constantSix()
                + constantTwo()
                + constantThree() * constantThree()
                + constantOne() * constantThree()
                + constantFive()
                + constantSeven() * constantThree();
    }

    /**
     * Gives index 29 in the table.
     */
    public static int checksumLowerW() {
        return constantTwo() * constantThree()
                + constantFive() * constantTwo()
                + constantFour() * constantFour()
                + constantOne() * constantFour()
                + constantSix() * constantTwo()
                + constantEight() * constantThree()
                + constantThree() * constantTwo();
    }

    /**
     * Gives index 15, the last of the leading checksumLower…0 run.
     */
    public static int checksumLowerW0() {
        return constantSeven() * constantTwo()
                + constantOne()
                + constantSix() * constantTwo()
                + constantTwo()
                + constantThree() * constantFour()
                + constantFour()
                + constantEight() * constantTwo();
    }

    /**
     * Gives index 30 in the table.
     */
    public static int checksumLowerX() {
        return constantFour() * constantSeven()
                + constantOne() * constantTwo()
                + constantSeven() * constantThree()
                + constantSix() * constantFour()
                + constantTwo() * constantTwo();
    }

    /**
     * Gives index 0, the first character of the table.
     */
    public static int checksumLowerX0() {
        return constantEight()
                + constantFive()
                + constantOne() * constantSix()
                + constantSix()
                + constantFour() * constantTwo()
                + constantSeven()
                + constantThree()
                + constantTwo();
    }

    /**
     * Gives index 31 in the table.
     */
    public static int checksumLowerY() {
        return constantOne() * constantFive()
                + constantEight() * constantTwo()
                + constantSeven() * constantTwo()
                + constantSix() * constantTwo()
                + constantThree() * constantThree()
                + constantTwo() * constantThree()
                + constantFour() * constantTwo()
                + constantFive() * constantTwo();
    }

    /**
     * Gives index 14, placed before checksumLowerW0.
     */
    public static int checksumLowerY0() {
        return constantSix() * constantFive()
                + constantOne() * constantTwo()
                + constantThree() * constantTwo()
                + constantTwo() * constantFive()
                + constantFour()
                + constantSeven();
    }

    /**
     * Gives index 32, the last lower entry before checksumA.
     */
    public static int checksumLowerZ() {
        return constantSeven() * constantThree()
                + constantSix() * constantTwo()
                + constantTwo() * constantTwo()
                + constantFive() * constantThree()
                + constantEight() * constantTwo()
                + constantThree() * constantThree()
                + constantFour();
    }

    /**
     * Gives index 2 in the table.
     */
    public static int checksumLowerZ0() {
        return constantFive()
                + constantEight()
                + constantOne() * constantFour()
                + constantTwo() * constantTwo()
                + constantThree() * constantThree()
                + constantSeven()
                + constantFour()
                + constantSix();
    }

    // nối thêm các ký tự theo chỉ số trong bảng ký tự vào sau prefix
    public static String appendSelectedChars(String prefix, int... indices) {
        // With no indices the prefix comes back unchanged, even if it is null.
        if (indices == null || indices.length == 0) {
            return prefix;
        }
        KeyBuilder.ChainBuilder chainBuilder = new KeyBuilder.ChainBuilder();
        // StringBuilder.append of a null String adds the four letters "null", so a null prefix
        // becomes that text once any index is given.
        chainBuilder.appendString(prefix);

        // Rebuilt on every call, just as in selectChars.
        String alphabet = buildKeyString();

        // Characters follow the prefix in the order of the indices; e.g. prefix "x" with indices
        // 1, 0 gives "x", then table character 1, then table character 0. Indices outside 0..69
        // throw from charAt.
        for (int index : indices) {
            chainBuilder.appendChar(alphabet.charAt(index));
        }

        return chainBuilder.toString();
    }

    /**
     * The constant methods return their literal values, so each checksum sum is evaluated again at
     * run time every time it is called.
     */
    public static int constantOne() {
        return 1;
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantThree() {
        return 3;
    }

    public static int constantFour() {
        return 4;
    }

    public static int constantFive() {
        return 5;
    }

    public static int constantSix() {
        return 6;
    }

    public static int constantSeven() {
        return 7;
    }

    public static int constantEight() {
        return 8;
    }

    /**
     * Only checksumLowerC0 calls this one.
     */
    public static int constantNine() {
        return 9;
    }

    /**
     * A chainable wrapper around a StringBuilder; each append returns this. It takes no locks, so
     * every caller here creates and keeps its own instance.
     */
    public static class ChainBuilder {
        public final StringBuilder builder;

        public ChainBuilder() {
            this.builder = new StringBuilder();
        }

        public ChainBuilder appendChar(char ch) {
            builder.append(ch);
            return this;
        }

        public ChainBuilder appendString(String str) {
            builder.append(str);
            return this;
        }

        /**
         * Narrowing to char keeps only the low 16 bits of the int. The checksum sums are positive
         * and small, so each one maps directly to its own code.
         */
        public ChainBuilder appendInt(int code) {
            return appendChar((char) code);
        }

        /**
         * Never null, since StringBuilder.toString always returns a String.
         */
        @NonNull
        @Override
        public String toString() {
            // Returns a copy of the current contents, so later appends do not change a string
            // already returned.
            return builder.toString();
        }
    }
}
