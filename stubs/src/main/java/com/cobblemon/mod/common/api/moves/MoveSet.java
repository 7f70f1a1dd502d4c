// Stand-in for Cobblemon's MoveSet: the up to four moves a Pokémon knows.
package com.cobblemon.mod.common.api.moves;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MoveSet implements Iterable<Move> {
    public static final int MOVE_COUNT = 4;
    private final Move[] moves = new Move[MOVE_COUNT];

    /** The move in slot 0-3, or null. */
    public Move get(int slot) {
        return slot >= 0 && slot < MOVE_COUNT ? moves[slot] : null;
    }

    public void setMove(int slot, Move move) {
        moves[slot] = move;
    }

    /** The known moves, in slot order. */
    public List<Move> getMoves() {
        List<Move> list = new ArrayList<>();
        for (Move m : moves) if (m != null) list.add(m);
        return list;
    }

    @Override
    public Iterator<Move> iterator() {
        return getMoves().iterator();
    }
}
