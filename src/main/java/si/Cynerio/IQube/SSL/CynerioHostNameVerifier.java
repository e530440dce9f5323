/*
 * Checks that a TLS peer's certificate matches the host being connected to, first with the
 * platform's default verifier and, when that rejects or throws, with its own matching. The
 * fallback reads the DNS subject alternative names from the first peer certificate, or the subject
 * CNs when there are none. It compares each to the lowercased host with the public two-string
 * verifyHostname. That method adds a trailing dot to both names and allows only a single leading
 * "*." wildcard label. The default verifier is captured once, when the INSTANCE singleton is
 * built.
 */
package si.Cynerio.IQube.SSL;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

public class CynerioHostNameVerifier implements HostnameVerifier {

    /**
     * General-name tag that getSubjectAlternativeNames uses for dNSName entries, used to pick only
     * DNS names out of the certificate.
     */
    private static final int ALT_DNS_NAME = 2;
    private static HostnameVerifier mDefaultVerifier;

    /** Singleton. */
    public static final CynerioHostNameVerifier INSTANCE =
            new CynerioHostNameVerifier();

    /**
     * Disallow instantiation.
     */
    private CynerioHostNameVerifier() {
        super();
        // Captured at singleton construction, during class initialisation, so a later
        // HttpsURLConnection.setDefaultHostnameVerifier call does not change the verifier
        // consulted first.
        mDefaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public boolean verify(String host, SSLSession session) {
        boolean ver = false;
        try {
            // Any exception from the default verifier, a runtime one included, is printed and
            // treated as a rejection, so the fallback still runs.
            ver = mDefaultVerifier.verify(host, session);
        }
        catch (Exception e)
        {e.printStackTrace();}
        if(!ver)
        {
            try {
                // Only the first peer certificate, the leaf, is matched; getPeerCertificates
                // throws SSLPeerUnverifiedException, a subclass of SSLException, when the peer was
                // not authenticated, and that rejects the host.
                ver = verifyHostname(host,(X509Certificate)session.getPeerCertificates()[0]);

            } catch (SSLException e) {
                return false;
            }
        }
        return ver;
    }

    /**
     * Subject CNs are tried only when the certificate has no DNS subject alternative names;
     * otherwise only those names are matched. The first match accepts the host.
     */
    private boolean verifyHostname(String host,X509Certificate certificate)
    {
        // Locale.US keeps case folding independent of the device locale, for example the Turkish
        // dotless i; certificate names are lowercased the same way inside the two-string overload.
        host = host.toLowerCase(Locale.US);
        List<String> DNS = getSubjectAltNames(certificate,ALT_DNS_NAME);
        //Get CN-s from cert and compare, only when no DNS alternative names exist
        List<String> CN = DNS.isEmpty() ? getCertificateCNs(certificate) : Collections.<String>emptyList();
        for (String s : CN) {
            if (verifyHostname(host, s)) {
                return true;
            }
        }
        for(String d : DNS){
            if (verifyHostname(host,d))
            {
                return true;
            }
        }
        return false;
    }
    private List<String> getCertificateCNs(X509Certificate certificate) {

        List<String> names = new ArrayList<String>();

        try {

            // Walks the RFC 2253 form of the subject as type=value pairs. A backslash takes the
            // next character literally, double quotes toggle a span where separators are ignored,
            // and an unquoted comma, plus or semicolon ends the value, so CN=a\,b,O=x yields the
            // single name a,b.
            String name = certificate.getSubjectX500Principal().getName(X500Principal.RFC2253);
            int len = name.length();
            int i = 0;
            while (i < len) {
                int eq = name.indexOf('=', i);
                // No further '=' means no further attribute, so parsing stops.
                if (eq < 0)
                    break;
                String type = name.substring(i, eq).trim();
                StringBuilder value = new StringBuilder();
                boolean quoted = false;
                int j = eq + 1;
                while (j < len) {
                    char c = name.charAt(j);
                    if (c == '\\' && j + 1 < len) {
                        value.append(name.charAt(j + 1));
                        j += 2;
                        continue;
                    }
                    if (c == '"') {
                        quoted = !quoted;
                        j++;
                        continue;
                    }
                    if (!quoted && (c == ',' || c == '+' || c == ';')) {
                        break;
                    }
                    value.append(c);
                    j++;
                }
                if ("CN".equalsIgnoreCase(type))
                    names.add(value.toString().trim());
                // j sits on the separator or at the end, so the next type starts one past it.
                i = j + 1;
            }
        } catch (Exception e) {
            // On a failure the CNs collected so far are still returned.
            e.printStackTrace();
        }
        return names;
    }

    private static List<String> getSubjectAltNames(X509Certificate cert,
                                                   int type) {

        List<String> entries = new ArrayList<String>();

        try {

            Collection<List<?>> allSubjectAltNames = cert
                    .getSubjectAlternativeNames(); // use altnames, for

            // certificate validation

            if (allSubjectAltNames == null)
                return Collections.emptyList();

            for (List<?> aSan : allSubjectAltNames) {

                // Each entry is a list of the integer tag followed by the value; malformed entries
                // are skipped rather than failing the whole lookup.
                if (aSan == null || aSan.size() < 2)
                    continue;

                Integer san_type = (Integer) aSan.get(0);
                if (san_type == null || san_type.intValue() != type)
                    continue;

                String san = (String) aSan.get(1);
                if (san != null)
                    entries.add(san);

            }
        } catch (CertificateParsingException e) {

            // An unparsable extension counts as having no DNS names, which lets the caller fall
            // back to the CNs.
            return Collections.emptyList();
        }
        return entries;
    }

    // Simply compares 2 strings. Supports wildcard in the form of *.google.com
    // if hostname is www.google.com and certificate listed *.google.com, it
    // will be accepted
    public boolean verifyHostname( String hostname,
                                  String certHostname) {

        // Empty names, a leading dot or a trailing double dot never match; the host is compared as
        // given, and the private overload lowercases it before calling.
        if (hostname == null || hostname.length() == 0 || hostname.startsWith(".") || hostname.endsWith(".."))
        {
            return false;
        }
        if (certHostname == null || certHostname.length() == 0 || certHostname.startsWith(".") || certHostname.endsWith(".."))
        {
            return false;
        }
        // convert to FQDN
        if (!hostname.endsWith("."))
        {
            // With a trailing dot added to both, example.com and example.com. compare equal.
            hostname += ".";
        }
        if (!certHostname.endsWith("."))
        {
            certHostname += ".";
        }

        certHostname = certHostname.toLowerCase(Locale.US);
        if (!certHostname.contains("*"))
        {
            // Without a wildcard, only an exact match against the lowercased certificate name is
            // accepted.
            return hostname.equals(certHostname);
        }
        //leading * is allowed only and it is only supported for now

        if (certHostname.startsWith("*.") && certHostname.indexOf('*', 1) == -1) {
            // The host must be at least as long as the pattern, so google.com. (11 chars) cannot
            // match *.google.com. (13).
            if (hostname.length() < certHostname.length()) {
                return false;
            }

            // A bare "*." matches nothing
            if ("*.".equals(certHostname)) {
                return false;
            }

            String matchAgainst = certHostname.substring(1);
            if (!hostname.endsWith(matchAgainst)) {
                return false;
            }
            // The wildcard may only cover a single label
            int prefixLength = hostname.length() - matchAgainst.length();
            if (prefixLength > 0) {
                final int dotIndex = hostname.lastIndexOf('.', prefixLength - 1);

                // Wildcard does not match an empty component.
                if (dotIndex + 1 == prefixLength) {
                    // For x..google.com., the prefix x. ends in the dot, which leaves an empty
                    // label.
                    return false;
                }

                if (dotIndex != -1) {
                    return false;
                }
            }

            return true;
        }
        // Any other wildcard placement, such as www*.google.com or *.*.com, is rejected.
        return false;
    }
}
