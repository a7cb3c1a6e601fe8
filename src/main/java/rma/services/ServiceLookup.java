package rma.services;

import rma.services.units.UnitsDisplayService;

/**
 * Hands out the display services shared by the windows of an application.
 */
public class ServiceLookup
{
	/**
	 * One instance of each service, created when the class loads, so every window shares the same
	 * setting.
	 */
	private static final UnitsDisplayService _unitsDisplayService = new UnitsDisplayService();
	private static final TimeZoneDisplayService _timeZoneDisplayService = new TimeZoneDisplayService();

	/**
	 * @return the service keeping the display unit system (never null).
	 */
	public static UnitsDisplayService getUnitsDisplayService()
	{
		return _unitsDisplayService;
	}

	/**
	 * @return the service keeping the display time zone (never null).
	 */
	public static TimeZoneDisplayService getTimeZoneDisplayService()
	{
		return _timeZoneDisplayService;
	}
}
