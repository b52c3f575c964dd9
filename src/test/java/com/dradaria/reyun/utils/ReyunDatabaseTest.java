package com.dradaria.reyun.utils;

import static org.junit.Assert.assertEquals;

import com.dradaria.reyun.sdk.AuditRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Audit rows are counted per account, day and event, then folded into one record per account and
 * day that carries every event's count and the newest event time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReyunDatabaseTest {
    @Test
    public void auditRowsFoldPerAccountAndDay() {
        ReyunDatabase db = ReyunDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        long t = 1_700_000_000_000L;
        db.recordAudit("launch", "b", t + 500);
        db.recordAudit("launch", "a", t);
        db.recordAudit("launch", "a", t + 1000);
        db.recordAudit("pay", "a", t + 2000);

        List<AuditRecord> records = db.getAuditRecords(t + 3000);
        assertEquals(2, records.size());
        AuditRecord a = "a".equals(records.get(0).accountId) ? records.get(0) : records.get(1);
        AuditRecord b = a == records.get(0) ? records.get(1) : records.get(0);
        assertEquals(2L, a.data.get("audit_launch"));
        assertEquals(1L, a.data.get("audit_pay"));
        assertEquals(t + 2000, a.data.get("audittime"));
        assertEquals(1L, b.data.get("audit_launch"));
        assertEquals(t + 500, b.data.get("audittime"));
        db.close();
    }
}
