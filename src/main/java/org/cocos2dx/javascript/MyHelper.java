package org.cocos2dx.javascript;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 13-card Rummy. A card byte holds the suit in its high four bits (0 to 3) and the rank in its
 * low four bits (1 = ace ... 13 = king); 0x4E and 0x4F are the printed jokers. The low four bits
 * of wild give the wild rank (0: none), and every card of that rank is a joker too.
 * Points: ace, jack, queen and king 10, 2 to 10 their rank, jokers 0.
 * A sequence is 3 or more cards of one suit in consecutive ranks, the ace low (A-2-3) or high
 * (Q-K-A), never both; it is pure when no joker stands in for a card. A set is 3 or 4 cards of
 * one rank in different suits. Jokers alone make no meld.
 * A hand scores at most 80: with no pure sequence, all its points; with a pure sequence but fewer
 * than two sequences, the points outside the pure sequence; else the points outside its melds.
 */
public class MyHelper {
    private static final int SET = 1, IMPURE = 2, PURE = 3, MAX_SCORE = 80;

    /** The best arrangement: melds first, then the cards left over. */
    public static String makeout(byte[] cards, byte wild) {
        JSONArray json = new JSONArray();
        for (int[] group : arrange(cards, wild & 0x0F)) {
            if (group.length > 0) json.put(toJson(group));
        }
        return json.toString();
    }

    /** The cards left outside the melds of the best arrangement. */
    public static String makesingle(byte[] cards, byte wild) {
        List<int[]> groups = arrange(cards, wild & 0x0F);
        return toJson(groups.get(groups.size() - 1)).toString();
    }

    /** The lowest score of the cards. */
    public static String makescore(byte[] cards, byte wild) {
        return String.valueOf(score(arrange(cards, wild & 0x0F), wild & 0x0F));
    }

    /** The score of the player's own grouping, a JSON array of groups of cards. */
    public static String cardsscore(String groups, byte wild) throws JSONException {
        JSONArray json = new JSONArray(groups);
        List<int[]> list = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            JSONArray group = json.getJSONArray(i);
            int[] cards = new int[group.length()];
            for (int j = 0; j < cards.length; j++) cards[j] = group.getInt(j) & 0xFF;
            list.add(cards);
        }
        return String.valueOf(score(list, wild & 0x0F));
    }

    private static JSONArray toJson(int[] group) {
        JSONArray json = new JSONArray();
        for (int card : group) json.put(card);
        return json;
    }

    private static int score(List<int[]> groups, int wild) {
        int total = 0, outsideSequences = 0, outsideMelds = 0, state = 0;
        for (int[] group : groups) {
            int type = type(group, wild), points = points(group, wild);
            total += points;
            if (type < IMPURE) outsideSequences += points;
            if (type == 0) outsideMelds += points;
            state = combine(state, type);
        }
        return Math.min(MAX_SCORE, state < 3 ? total : state == 4 ? outsideSequences : outsideMelds);
    }

    /**
     * The state of an arrangement: 3 when it has a pure sequence, plus its sequences (2 for two or
     * more).
     */
    private static int combine(int state, int type) {
        if (type < IMPURE) return state;
        return (type == PURE || state >= 3 ? 3 : 0) + Math.min(2, state % 3 + 1);
    }

    /**
     * Searches every split of the hand into melds and left-over cards. For each rest of the hand
     * and each state it keeps two best splits, by points outside sequences then outside melds, and
     * the reverse; of those for the whole hand, the lowest score wins, then the fewest points
     * outside melds.
     */
    private static List<int[]> arrange(byte[] hand, int wild) {
        int n = hand.length, full = (1 << n) - 1, infinity = Integer.MAX_VALUE / 2;
        int[] cards = new int[n];
        for (int i = 0; i < n; i++) cards[i] = hand[i] & 0xFF;
        int[] type = new int[full + 1], points = new int[full + 1];
        for (int mask = 1; mask <= full; mask++) {
            int[] group = pick(cards, mask);
            type[mask] = type(group, wild);
            points[mask] = points(group, wild);
        }
        int[][][] key = new int[2][full + 1][6], meld = new int[2][full + 1][6], from = new int[2][full + 1][6];
        for (int[][] table : key) for (int[] row : table) Arrays.fill(row, infinity);
        key[0][0][0] = key[1][0][0] = 0;
        for (int rest = 1; rest <= full; rest++) {
            // The lowest card of the rest is left over, or joins a meld of the rest.
            int low = rest & -rest, others = rest ^ low, sub = others;
            do {
                int mask = sub | low, t = type[mask];
                sub = (sub - 1) & others;
                if (mask != low && t == 0) continue;
                int outsideMelds = t == 0 ? points[mask] : 0, outsideSequences = t < IMPURE ? points[mask] : 0;
                for (int state = 0; state < 6; state++) {
                    int next = combine(state, t);
                    for (int k = 0; k < 2; k++) {
                        int before = key[k][rest ^ mask][state];
                        if (before >= infinity) continue;
                        int value = before + (k == 0 ? outsideSequences * 1000 + outsideMelds : outsideMelds * 1000 + outsideSequences);
                        if (value < key[k][rest][next]) {
                            key[k][rest][next] = value;
                            meld[k][rest][next] = mask;
                            from[k][rest][next] = state;
                        }
                    }
                }
            } while (sub != others);
        }
        List<int[]> best = null;
        int bestScore = 0, bestOutside = 0;
        for (int k = 0; k < 2; k++) {
            for (int state = 0; state < 6; state++) {
                if (key[k][full][state] >= infinity) continue;
                List<int[]> groups = new ArrayList<>();
                int left = 0;
                for (int rest = full, at = state; rest != 0; ) {
                    int mask = meld[k][rest][at];
                    at = from[k][rest][at];
                    rest ^= mask;
                    if (type[mask] > 0) groups.add(pick(cards, mask));
                    else left |= mask;
                }
                groups.add(pick(cards, left));
                int score = score(groups, wild), outside = points[left];
                if (best == null || score < bestScore || score == bestScore && outside < bestOutside) {
                    best = groups;
                    bestScore = score;
                    bestOutside = outside;
                }
            }
        }
        return best;
    }

    private static int[] pick(int[] cards, int mask) {
        int[] group = new int[Integer.bitCount(mask)];
        for (int i = 0, j = 0; i < cards.length; i++) {
            if ((mask & 1 << i) != 0) group[j++] = cards[i];
        }
        return group;
    }

    private static boolean joker(int card, int wild) {
        return card == 0x4E || card == 0x4F || wild != 0 && (card & 0x0F) == wild;
    }

    private static int points(int[] group, int wild) {
        int sum = 0;
        for (int card : group) {
            int rank = card & 0x0F;
            if (!joker(card, wild)) sum += rank == 1 || rank > 10 ? 10 : rank;
        }
        return sum;
    }

    private static int type(int[] group, int wild) {
        if (group.length < 3) return 0;
        // Pure: every card in its own natural place, wild-rank cards too.
        if (sequence(group, 0) == 0) return PURE;
        if (sequence(group, wild) >= 0) return IMPURE;
        if (group.length > 4) return 0;
        int rank = 0, suits = 0;
        for (int card : group) {
            if (joker(card, wild)) continue;
            if (rank != 0 && rank != (card & 0x0F) || (suits & 1 << (card >> 4)) != 0) return 0;
            rank = card & 0x0F;
            suits |= 1 << (card >> 4);
        }
        return rank != 0 ? SET : 0;
    }

    /** The jokers that stand in for cards when the group is a sequence, else -1. */
    private static int sequence(int[] group, int wild) {
        int suit = -1, ranks = 0, jokers = 0;
        for (int card : group) {
            if (joker(card, wild)) {
                jokers++;
                continue;
            }
            if (suit >= 0 && suit != card >> 4 || (ranks & 1 << (card & 0x0F)) != 0) return -1;
            suit = card >> 4;
            ranks |= 1 << (card & 0x0F);
        }
        if (jokers == group.length || group.length > 13) return -1;
        // The ace counts as 1 (bit 1) or 14 (bit 14).
        boolean fits = span(ranks) <= group.length || (ranks & 2) != 0 && span(ranks & ~2 | 1 << 14) <= group.length;
        return fits ? jokers : -1;
    }

    private static int span(int ranks) {
        return 32 - Integer.numberOfLeadingZeros(ranks) - Integer.numberOfTrailingZeros(ranks);
    }
}
