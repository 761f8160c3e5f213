/*
 * Holds a time of day as hour, minute and second, with -1 in all three meaning unset, and tests it
 * against another time or an inclusive range.
 */
package org.cocos2dx.service;

public class SelfDefineTime {
	public int hour;
	public int min;
	public int sec;
	
	SelfDefineTime()
	{
		this(-1, -1, -1);
	}
	
	SelfDefineTime(int defaultHour, int defaultMin, int defaultSec)
	{
		hour = defaultHour;
		min = defaultMin;
		sec = defaultSec;
	}
	
	void setTime(int setHour, int setMin, int setSec)
	{
		hour = setHour;
		min = setMin;
		sec = setSec;
	}
	
	void setTimeEmpty()
	{
		hour = -1;
		min  = -1;
		sec  = -1;
	}
	
	public boolean isEmpty()
	{
		return ((hour == -1) && (min == -1) && (sec == -1));
	}
	
	public boolean isInEqual(SelfDefineTime start, SelfDefineTime end)
	{
		// Compares seconds since midnight, e.g. 1:02:03 is 3723; a range whose start is after its
		// end never matches.
		int now = (hour * 60 + min) * 60 + sec;
		return (now >= (start.hour * 60 + start.min) * 60 + start.sec) && (now <= (end.hour * 60 + end.min) * 60 + end.sec);
	}
	
	public boolean isEqual(SelfDefineTime currTime)
	{
		return ((hour == currTime.hour) && (min == currTime.min) && (sec == currTime.sec));
	}
}
