/*
 * Holds two int values, moon and year, written only by setters; both read 0 until set.
 */
package com.fendatro.demo.eventbus;

public class EventDoubleInt {
    private int moon;
    private int year;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMoon(int moon) {
        this.moon = moon;
    }

    public int getMoon() {
        return moon;
    }

    public int getYear() {
        return year;
    }
}
