package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.CurationMode;

import org.junit.Test;

/** Audio-curation modes and statistic values as the headset reports them. */
public class QtilDataTest {

    @Test
    public void knownCurationModesAreTheSingletons() {
        assertSame(CurationMode.Off.INSTANCE, CurationMode.fromValue(0));
        assertSame(CurationMode.On.INSTANCE, CurationMode.fromValue(1));
        assertSame(CurationMode.Unknown.INSTANCE, CurationMode.fromValue(0xFF));
    }

    @Test
    public void otherCurationModesAreUndefinedWithTheirValue() {
        CurationMode mode = CurationMode.fromValue(7);
        assertEquals("Undefined(7)", mode.toString());
        assertEquals(CurationMode.fromValue(7), mode);
        assertNotEquals(CurationMode.fromValue(8), mode);
    }

    @Test
    public void statisticValuesWithEqualBytesAreEqual() {
        StatisticDescriptor descriptor = new StatisticDescriptor(new CategoryID(0x0102), new StatisticID(3));
        StatisticValue a = new StatisticValue(descriptor, new byte[]{1, 2});
        StatisticValue b = new StatisticValue(new StatisticDescriptor(new CategoryID(0x0102), new StatisticID(3)), new byte[]{1, 2});
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new StatisticValue(descriptor, new byte[]{1, 3}));
    }

    @Test
    public void descriptorBytesAreCategoryThenStatistic() {
        StatisticDescriptor descriptor = new StatisticDescriptor(new CategoryID(0x0102), new StatisticID(3));
        assertArrayEquals(new byte[]{1, 2, 3}, descriptor.getBytes());
    }
}
