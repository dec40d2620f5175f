package org.cocos2dx.javascript;

import static com.pelnetec.XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7cardScore;
import static com.pelnetec.XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7makeOut;
import static com.pelnetec.XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7makeScore;
import static com.pelnetec.XfVj2KyHgYs7JavaFun.XfVj2KyHgYs7makeSingle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The card logic as the script side reaches it. */
@RunWith(RobolectricTestRunner.class)
public class MyHelperTest {
    private static final String DECLARED = "[1,2,3,20,21,22,39,55,23,9,10,11,12]";

    @Test
    public void makeOutPutsMeldsFirst() {
        assertEquals("[[1,2,3],[20,21,22],[39,55,23],[9,10,11,12]]", XfVj2KyHgYs7makeOut(DECLARED, "0"));
        assertEquals("[[1,2,3],[20,21,22],[39,55,23],[9,10,11],[61]]",
                XfVj2KyHgYs7makeOut("[1,2,3,20,21,22,39,55,23,9,10,11,61]", "0"));
    }

    @Test
    public void makeSingleGivesTheCardsLeftOver() {
        assertEquals("[]", XfVj2KyHgYs7makeSingle(DECLARED, "0"));
        assertEquals("[61]", XfVj2KyHgYs7makeSingle("[1,2,3,20,21,22,39,55,23,9,10,11,61]", "0"));
    }

    @Test
    public void makeScoreFindsTheLowestScore() {
        assertEquals("0", XfVj2KyHgYs7makeScore(DECLARED, "0"));
        assertEquals("10", XfVj2KyHgYs7makeScore("[1,2,3,20,21,22,39,55,23,9,10,11,61]", "0"));
        // No pure sequence: all 87 points, capped.
        assertEquals("80", XfVj2KyHgYs7makeScore("[1,78,3,23,39,55,25,41,11,44,53,8,18]", "0"));
        // The 5 of diamonds is wild as a card byte or a bare rank, and fills 4-?-6 of clubs.
        assertEquals("0", XfVj2KyHgYs7makeScore("[1,2,3,20,5,22,39,55,23,9,10,11,12]", "37"));
        assertEquals("0", XfVj2KyHgYs7makeScore("[1,2,3,20,5,22,39,55,23,9,10,11,12]", "5"));
    }

    @Test
    public void cardScoreCountsOnlyRealMelds() {
        assertEquals("0", XfVj2KyHgYs7cardScore("[[1,2,3],[20,21,22],[39,55,23],[9,10,11,12]]", "0"));
        // One sequence only: every card outside it counts, the set of 7s too.
        assertEquals("51", XfVj2KyHgYs7cardScore("[[1,2,20],[3,21,22],[39,55,23],[9,10,11,12]]", "0"));
        assertNull(XfVj2KyHgYs7cardScore("[[1,2", "0"));
    }

    @Test
    public void aceIsLowOrHighButNeverBoth() {
        assertEquals("0", XfVj2KyHgYs7cardScore("[[12,13,1],[2,3,4]]", "0"));
        assertEquals("22", XfVj2KyHgYs7cardScore("[[13,1,2],[5,6,7]]", "0"));
    }

    @Test
    public void jokersMakeSequencesImpure() {
        // A printed joker in a run leaves no pure sequence, so all points count.
        assertEquals("40", XfVj2KyHgYs7cardScore("[[1,78,3],[25,41,57]]", "0"));
        // A wild-rank card in its own place keeps the run pure; jokers alone are no meld.
        assertEquals("8", XfVj2KyHgYs7cardScore("[[4,5,6],[20,78,22],[40]]", "5"));
        assertEquals("21", XfVj2KyHgYs7cardScore("[[4,5,6],[78,79,21],[39,55,23]]", "5"));
    }

    @Test
    public void fourteenCardsFromTwoDecksAreAnsweredAtOnce() {
        long start = System.nanoTime();
        assertEquals("[9,10]", XfVj2KyHgYs7makeSingle("[1,2,3,1,2,3,20,21,22,39,55,23,9,10]", "0"));
        assertTrue(System.nanoTime() - start < 2_000_000_000L);
    }
}
