/*
 * Per-mode score records that MainActivity saves and loads as JSON. For each of square, pentagon
 * and hexagon it keeps the last score and the best score. Every field starts at 0, so a newly
 * created state shows zeros.
 */
package com.torvitra.ballrush;

import com.google.gson.annotations.Expose;

public class GameState {
    @Expose
    private int maxSquareRecord = 0;
    @Expose
    private int lastSquareRecord = 0;
    @Expose
    private int maxPentagonRecord = 0;
    @Expose
    private int lastPentagonRecord = 0;
    @Expose
    private int maxHexagonRecord = 0;
    @Expose
    private int lastHexagonRecord = 0;

    public int getLastSquareRecord() {
        return lastSquareRecord;
    }

    public int getLastPentagonRecord() {
        return lastPentagonRecord;
    }

    public int getLastHexagonRecord() {
        return lastHexagonRecord;
    }

    public int getMaxSquareRecord() {
        return maxSquareRecord;
    }

    public int getMaxPentagonRecord() {
        return maxPentagonRecord;
    }

    public int getMaxHexagonRecord() {
        return maxHexagonRecord;
    }

    /**
     * Setting the last score can only raise the best score, never lower it. For example, with a
     * best of 12, a last of 7 keeps the best at 12, while a last of 15 raises it to 15.
     */
    public void setLastSquareRecord(int lastSquareRecord) {
        this.lastSquareRecord = lastSquareRecord;
        this.maxSquareRecord = Math.max(this.maxSquareRecord, lastSquareRecord);
    }

    public void setLastPentagonRecord(int lastPentagonRecord) {
        this.lastPentagonRecord = lastPentagonRecord;
        this.maxPentagonRecord = Math.max(this.maxPentagonRecord, lastPentagonRecord);
    }

    public void setLastHexagonRecord(int lastHexagonRecord) {
        this.lastHexagonRecord = lastHexagonRecord;
        this.maxHexagonRecord = Math.max(this.maxHexagonRecord, lastHexagonRecord);
    }
}
