/*
 * Checks BelveRa.formatDateTime on one moment, 5 March 2024, in each of its five styles (0 to 4),
 * and checks that the 12-hour clock writes noon and midnight as 12.
 */
package belvera.src;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/** Job 15: the date and time text shown with records. */
public class FormatTest
{
	static long at(int hour, int minute)
	{
		Calendar time = Calendar.getInstance();
		// Clearing first zeroes the seconds and milliseconds, so every call for the same hour and
		// minute gives the same instant.
		time.clear();
		time.set(2024, Calendar.MARCH, 5, hour, minute);
		return time.getTimeInMillis();
	}

	@Test
	public void formatsDateTimeAndBoth() throws Exception
	{
		BelveRa game = Phone.start();
		assertEquals("5.III.2024", game.formatDateTime(0, at(14, 7)));
		assertEquals("14:07", game.formatDateTime(1, at(14, 7)));
		assertEquals("2:07 pm", game.formatDateTime(2, at(14, 7)));
		assertEquals("14:07 5.III.2024", game.formatDateTime(3, at(14, 7)));
		assertEquals("2:07 pm 5.III.2024", game.formatDateTime(4, at(14, 7)));
	}

	@Test
	public void twelveHourClockShowsNoonAndMidnightAsTwelve() throws Exception
	{
		BelveRa game = Phone.start();
		assertEquals("12:05 pm", game.formatDateTime(2, at(12, 5)));
		assertEquals("12:05 am", game.formatDateTime(2, at(0, 5)));
		assertEquals("9:05 am", game.formatDateTime(2, at(9, 5)));
	}
}
