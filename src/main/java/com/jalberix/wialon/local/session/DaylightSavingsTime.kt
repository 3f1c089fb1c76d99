package com.jalberix.wialon.local.session

// DST rule in java.util.SimpleTimeZone terms (month from 0, day -1 = last, day of week 0 = exact day of month)
class DaylightSavingsTime {
    var mStartMonth = 0
    var mStartDay = 0
    var mStartDayOfWeek = 0
    var mStartTime = 0
    var mStartTimeMode = 0
    var mEndMonth = 0
    var mEndDay = 0
    var mEndDayOfWeek = 0
    var mEndTime = 0
    var mEndTimeMode = 0
    var mDaylightSavings = 60 * 60 * 1000

    fun updateStartTime(month: Int, day: Int, dayOfWeek: Int, time: Int = 0) {
        mStartMonth = month
        mStartDay = day
        mStartDayOfWeek = dayOfWeek
        mStartTime = time
    }

    fun updateEndTime(month: Int, day: Int, dayOfWeek: Int, time: Int = 0) {
        mEndMonth = month
        mEndDay = day
        mEndDayOfWeek = dayOfWeek
        mEndTime = time
    }
}
