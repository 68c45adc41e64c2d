// Stand-in written for this project for the datetime library's datetime.model.DateTime: a plain date-time value (month 1-12).
package datetime.model;

public class DateTime {
    private final int year, month, day, hour, minute, second, millisecond;

    public DateTime(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.millisecond = millisecond;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
