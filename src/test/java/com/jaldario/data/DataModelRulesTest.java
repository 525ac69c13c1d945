package com.jaldario.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.jaldario.location.GeoPoint;
import com.jaldario.location.GpsPosition;
import com.jaldario.taxi.data.ShiftOption;
import com.jaldario.taxi.utils.GpsLocator;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import util.ParcelUtils;

/** Rules of the shared data models that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataModelRulesTest {

    /** Points are equal by coordinates (GeoPoint.equals rests on EqualityUtils, not on itself). */
    @Test
    public void pointsCompareByCoordinates() {
        assertEquals(new GeoPoint(55.75, 37.61), new GeoPoint(55.75, 37.61));
        assertNotEquals(new GeoPoint(55.75, 37.61), new GeoPoint(55.75, 37.62));
        assertEquals(111.19, new GeoPoint(0, 0).getDistanceTo(new GeoPoint(1, 0)), 0.01);
    }

    /** The taximeter and the bridge location feed drop zero and fake fixes. */
    @Test
    public void onlyRealFixesAreValid() {
        assertTrue(GpsLocator.isValid(new GpsPosition((short) 0, 37.61, 55.75, 10, 0, 5, 1.2)));
        assertFalse(GpsLocator.isValid(new GpsPosition((short) 0, 0, 0, 10, 0, 5, 1.2)));
        assertFalse(GpsLocator.isValid(new GpsPosition((short) 0, 37.61, 55.75, 10, 0, 5, GpsPosition.FAKE_HDOP)));
        assertFalse(GpsLocator.isValid(null));
    }

    /** The restore screens keep the city list and the choice across recreation. */
    @Test
    public void citiesSurviveTheParcel() {
        StateCities state = new StateCities(
                Arrays.asList(new CityChannel(1, "North", "n.example"), new CityChannel(2, "South", null)),
                new CityChannel(2, "South", null));
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(state, StateCities.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    /** The options screen hands the ticked shift options back in an intent. */
    @Test
    public void shiftOptionsSurviveTheIntent() {
        ShiftOption option = new ShiftOption();
        option.id = 7;
        option.name = "Child seat";
        option.checked = true;
        Intent intent = new Intent().putExtra("options", new ShiftOption[]{option});
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        received.setExtrasClassLoader(ShiftOption.class.getClassLoader());
        Parcelable[] back = received.getParcelableArrayExtra("options");
        parcel.recycle();
        ShiftOption read = ParcelUtils.castArray(back, new ShiftOption[back.length])[0];
        assertArrayEquals(new Object[]{7, "Child seat", true},
                new Object[]{read.id, read.name, read.checked});
    }
}
