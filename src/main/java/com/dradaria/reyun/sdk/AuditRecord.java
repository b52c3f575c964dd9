package com.dradaria.reyun.sdk;

import java.util.Map;

/**
 * One account's audit counts for one day, as ReyunDatabase.getAuditRecords folds them: the event
 * counts under "audit_" plus the event name, and "audittime" for the newest event time.
 */
public class AuditRecord {
    public String accountId;
    public long day;
    public long timestamp;
    public Map<String, Object> data;
}
