package rma.util;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Time zone that returns false from useDaylightTime.
 * 
 */
public class NoDayLightTimeZone extends SimpleTimeZone {

  static NoDayLightTimeZone m_timeZone = null;

  /**
   * Return a time zone set the same is the default and no daylight savings.
   */
  public static TimeZone getNoDayLightTimeZone() {
    // Built lazily on the first call, with no locking, so concurrent first calls may each build
    // one. The raw offset is taken from the default zone at that moment, and later changes to the
    // default zone are not seen.
    if (m_timeZone == null) {
      m_timeZone =
          new NoDayLightTimeZone(TimeZone.getDefault().getRawOffset(),
              "NoDayLightTimeZone");
    }
    return m_timeZone;
  }

  /**
   * @param rawOffset
   *          Offset from GMT in milliseconds.
   * @param id
   *          The time zone id.
   */
  public NoDayLightTimeZone(int rawOffset, String id) {
    super(rawOffset, id);

  }

  @Override
  public boolean useDaylightTime() {
    return false;
  }
}
