package com.lordatix.megatvlive;

/**
 * One visible stretch of an activity in milliseconds. The end stays null until the stretch is
 * closed by a pause.
 */
public class Time {
    private final Long start;
    private Long end;

    public Time(Long start, Long end) {
        this.start = start;
        this.end = end;
    }

    public Long getStart() {
        return start;
    }

    public Long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
