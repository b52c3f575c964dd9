/*
 * Looks up the TXT records of a DNS name through a MiniDNS resolver and turns each answer into a
 * DnsTxtRecord. A successful response yields the list, which is empty when there are no answers.
 * Any other response becomes a DnsResolutionException that names the domain and the response code.
 */
package io.mimi.sdk.core.internal.api.dns.fetch.query

import io.mimi.sdk.core.util.Log
import java.io.IOException
import org.minidns.hla.ResolverApi
import org.minidns.record.TXT

/**
 * MiniDNS specific implementation.
 *
 * @throws DnsResolutionException when DNS resolution was not successful.
 * @see DnsTxtQuerier
 */
internal class MiniDnsDnsTxtQuerier(private val resolverApi: ResolverApi) : DnsTxtQuerier {

    private val log by Log

    @Throws(DnsResolutionException::class, IOException::class)
    override fun invoke(dnsName: String): List<DnsTxtRecord> {
        log.d("MiniDnsDnsTxtQuerier invoked: dnsName=$dnsName")
        // I/O errors raised by the resolver propagate to the caller unchanged.
        val result = resolverApi.resolve(dnsName, TXT::class.java)
        if (result.wasSuccessful()) {
            val records: MutableList<DnsTxtRecord> = mutableListOf()
            result.answers.forEach { records.add(it.toModel()) }
            log.d("MiniDnsDnsTxtQuerier returning: dnsName=$dnsName, - result=$records")
            return records
        } else {
            val rc = result.responseCode
            log.d("MiniDnsDnsTxtQuerier was not successful: dnsName=$dnsName, - Response code: $rc. Will throw DnsResolutionException to caller.")
            throw DnsResolutionException("DNS resolution was not successful. DNS domain: $dnsName - Response code: $rc")
        }
    }

    private fun TXT.toModel(): DnsTxtRecord =
        DnsTxtRecord(value = this.text)

    /**
     * Extends Exception rather than IOException, so a caller that catches only IOException will
     * not catch a non-successful response.
     */
    class DnsResolutionException(message: String) : Exception(message)
}
