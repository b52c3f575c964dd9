/*
 * Builds, once at class load, an OER definition labelled EeEcaCertRequest from an ordered set of
 * field entries tagged version, generationTime, type and canonicalId, plus an entry with an empty
 * label and a final untagged entry.
 */
package security.certificate;

import org.bouncycastle.asn1.s_2;
import org.bouncycastle.oer.OERDefinition;

/**
 * 作用：定义 EeEcaCertRequest 的 OER 结构
 */
public class EeEcaCertRequestDefinition {

    public static final OERDefinition.a_2 EE_ECA_CERT_REQUEST = OERDefinition.y(
            certtypes.CertificateFields.VERSION.q("version").B(new s_2(2L)),
            certtypes.CertificateFields.GENERATION_TIME.q("generationTime"),
            org.bouncycastle.oer.its.template.ieee1609dot2.a_2.C.q("type"),
            org.bouncycastle.oer.its.template.ieee1609dot2.a_2.A.q(""),
            OERDefinition.v(OERDefinition.k().q("canonicalId")),
            OERDefinition.j()
    ).z("EeEcaCertRequest");

}
