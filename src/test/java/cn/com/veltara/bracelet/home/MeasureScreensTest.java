/*
 * Tests of the measure screens, each opened by a tile on the Home tab after connected(), reading
 * what they show through HomeTestBase.rows(), which joins the texts of each row's views. Values
 * are matched by pattern, not fixed numbers, since they come from the emulated bracelet at its
 * default quiet motion. Each wait of 3 to 4 s gives the screen time to receive and show a reading.
 */
package cn.com.veltara.bracelet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.com.veltara.bracelet.Person;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The measure screens, reached from the Home tab, show what the connected bracelet measures. */
@RunWith(RobolectricTestRunner.class)
public class MeasureScreensTest extends HomeTestBase {

    @Test
    public void oneTapCheckShowsHeartPressureOxygenAndTemperature() {
        Person p = connected().tap("home_mode_measure").waitMs(3000);
        List<String> tiles = rows(p, "measure_grid");
        // The one-tap check fills exactly four tiles: heart rate, blood pressure, oxygen and
        // temperature, in that order.
        assertEquals(4, tiles.size());
        assertTrue(tiles.get(0), tiles.get(0).matches("(6|7)\\d 次/分 心率"));          // quiet and awake: ~71
        assertTrue(tiles.get(1), tiles.get(1).matches("1[12]\\d/7\\d mmHg 血压"));
        assertTrue(tiles.get(2), tiles.get(2).matches("9[6-8] % 血氧"));
        assertTrue(tiles.get(3), tiles.get(3).matches("36\\.\\d+ ℃ 体温"));
        assertTrue(((TextView) p.find("tv_last")).getText().toString().startsWith("最近一次测量"));
    }

    @Test
    public void liveHeartRateFollowsTheWearer() {
        Person p = connected().tap("home_mode_heart").tap("测量").waitMs(4000);
        // The heart screen uses the same view ids as the temperature screen; the current value is
        // a bare integer.
        int quiet = Integer.parseInt(((TextView) p.find("tv_current_temp")).getText().toString());
        assertTrue(String.valueOf(quiet), quiet >= 60 && quiet <= 80);
        // The first row of the history ends with the value just shown, so the newest reading comes
        // first.
        assertTrue(rows(p, "recycler_temperature").get(0).endsWith(quiet + " 次/分"));
        bracelet.setMotion(com.us.ble.emu.EmulatedBracelet.Motion.WALKING);
        p.waitMs(4000);
        int walking = Integer.parseInt(((TextView) p.find("tv_current_temp")).getText().toString());
        // After 4 s of walking the rate must reach 95, well above the 60 to 80 seen at rest.
        assertTrue(String.valueOf(walking), walking >= 95);
    }

    @Test
    public void liveTemperatureIsShownAndListed() {
        Person p = connected().tap("home_mode_tempera").tap("测量").waitMs(4000);
        String now = ((TextView) p.find("tv_current_temp")).getText().toString();
        assertTrue(now, now.matches("36\\.\\d+"));
        // As on the heart screen, the newest row comes first and repeats the shown value with its
        // unit.
        assertTrue(rows(p, "recycler_temperature").get(0).endsWith(now + " ℃"));
    }

    @Test
    public void moreShowsPressureOxygenBreathingAndAirPressure() {
        Person p = connected().tap("home_mode_more").waitMs(4000);
        List<String> tiles = rows(p, "recycler_temperature");
        // Six tiles; the unit here is written "mmhg", unlike "mmHg" on the one-tap screen.
        assertEquals(6, tiles.size());
        assertTrue(tiles.get(0), tiles.get(0).matches("1[12]\\d/7\\d mmhg 血压"));
        assertTrue(tiles.get(1), tiles.get(1).matches("9[6-8] % 血氧"));
        // Row 3 is only required to have a reading rather than a "---" placeholder; row 2 is not
        // checked.
        assertTrue(tiles.get(3), !tiles.get(3).startsWith("---"));
        assertTrue(((TextView) p.find("more_last")).getText().toString().startsWith("最近一次测量"));
        p.tap("more_circle").waitMs(4000); // measures again
        // After measuring again, the pressure row and the last-measurement line are filled again.
        assertTrue(rows(p, "recycler_temperature").get(0).matches("1[12]\\d/7\\d mmhg 血压"));
        assertTrue(((TextView) p.find("more_last")).getText().toString().startsWith("最近一次测量"));
    }
}
