package cn.dradaria.device.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A PC game travels between screens as a Parcelable and shows at most two type-1 tags. */
@RunWith(RobolectricTestRunner.class)
public class PCGameTest {

    private PCGame game() {
        return new PCGame(120, 200, "g1", "SW-1", "Racer", "http://img", "99", null, "0.5", 3,
                Arrays.asList(new GameTag(1, "Race"), new GameTag(2, "hidden"), new GameTag(1, " "),
                        new GameTag(1, "Sport"), new GameTag(1, "Third")));
    }

    @Test
    public void parcelRoundTripKeepsEveryField() {
        Parcel parcel = Parcel.obtain();
        game().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PCGame copy = PCGame.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(120, copy.getImageHeight());
        assertEquals("g1", copy.getId());
        assertEquals("Racer", copy.getGameName());
        assertNull(copy.getCurrentPrice());
        assertEquals(Integer.valueOf(3), copy.getSortIndex());
        assertEquals(5, copy.getTags().size());
        assertEquals(new GameTag(2, "hidden"), copy.getTags().get(1));
    }

    @Test
    public void showTagTakesTheFirstTwoType1TagsAndDropsBlankNames() {
        assertEquals("Race", game().showTag());
        PCGame plain = new PCGame(0, 0, "", null, null, null, null, null, null, 0,
                Arrays.asList(new GameTag(1, "A"), new GameTag(1, "B"), new GameTag(1, "C")));
        assertEquals("A | B", plain.showTag());
    }

    @Test
    public void priceInfoNeedsOnePrice() {
        assertFalse(game().noPriceInfo());
        PCGame free = new PCGame(0, 0, "", null, null, null, "", null, null, 0, null);
        assertTrue(free.noPriceInfo());
        assertEquals("", free.showTag());
    }
}
