/*
 * Runs socket programs through Main, where the run helper joins the exit status, standard output
 * and standard error into one string. Each expected string therefore starts with 0 or 1. out is
 * reset before a second run in the same test, since it keeps earlier output.
 */
package org.jruby.ext.socket;

import static org.junit.Assert.assertEquals;

import org.jruby.RubyRun;
import org.junit.Test;

/**
 * require 'socket' and Addrinfo through the start, on this machine's addresses.
 */
public class AddrinfoTest extends RubyRun {

    private String run(String code) {
        return main("", false, "-e", "require 'socket'\n" + code) + out() + err();
    }

    @Test
    public void makesAndReadsIpAddresses() {
        // afamily and pfamily are printed as plain integers.
        assertEquals("0#<Addrinfo: 127.0.0.1:80 TCP>\n\"127.0.0.1\"\n80\ntrue\n2\n#<Addrinfo: [::1]:53 UDP>\ntrue\n10\n",
            run("a = Addrinfo.tcp('127.0.0.1', 80); p a, a.ip_address, a.ip_port, a.ipv4_loopback?, a.afamily\n"
                + "u = Addrinfo.udp('::1', 53); p u, u.ipv6_loopback?, u.pfamily"));
    }

    @Test
    public void sockaddrBytesRoundTrip() {
        // initialize can be rerun on an existing Addrinfo from sockaddr bytes. The result keeps
        // address and port but not the socket type, so TCP and UDP vanish from inspect. to_s gives
        // the same bytes as to_sockaddr.
        assertEquals("0\"\\x02\\x00\\x00P\\x7F\\x00\\x00\\x01\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00\"\n#<Addrinfo: 127.0.0.1:80>\n"
            + "#<Addrinfo: [::1]:53>\n#<Addrinfo: /tmp/x.sock>\n",
            run("s = Addrinfo.tcp('127.0.0.1', 80).to_sockaddr; p s; b = Addrinfo.ip('::1'); b.send(:initialize, s); p b\n"
                + "b.send(:initialize, Addrinfo.udp('::1', 53).to_s); p b; b.send(:initialize, Addrinfo.unix('/tmp/x.sock').to_s); p b"));
    }

    @Test
    public void looksUpLocalhost() {
        // getaddrinfo keeps the looked-up name in inspect. getnameinfo with NI_NUMERICHOST returns
        // the numeric host and the service name for port 80.
        assertEquals("0[#<Addrinfo: 127.0.0.1:80 TCP (localhost)>]\n[\"127.0.0.1\", \"http\"]\n",
            run("p Addrinfo.getaddrinfo('localhost', 80, :INET, :STREAM), Addrinfo.tcp('127.0.0.1', 'http').getnameinfo(Socket::NI_NUMERICHOST)"));
    }

    @Test
    public void unixPaths() {
        // A relative Unix path is kept as given, and a Unix address is shown with SOCK_STREAM.
        assertEquals("0\"s.sock\"\ntrue\n#<Addrinfo: /tmp/s.sock SOCK_STREAM>\n",
            run("p Addrinfo.unix('s.sock').unix_path, Addrinfo.unix('s.sock').unix?, Addrinfo.unix('/tmp/s.sock')"));
    }

    @Test
    public void ipv6Predicates() {
        // A v4-mapped IPv6 address converts to plain IPv4.
        assertEquals("0true\n#<Addrinfo: 127.0.0.1>\ntrue\ntrue\nfalse\n",
            run("m = Addrinfo.ip('::ffff:127.0.0.1'); p m.ipv6_v4mapped?, m.ipv6_to_ipv4, Addrinfo.ip('ff02::1').ipv6_mc_linklocal?, "
                + "Addrinfo.ip('fe80::1').ipv6_linklocal?, Addrinfo.ip('::1').ipv6_multicast?"));
    }

    @Test
    public void marshalDumpAndLoad() {
        // marshal_load overwrites the IPv6 Addrinfo with the dumped IPv4 TCP fields.
        assertEquals("0[\"AF_INET\", [\"127.0.0.1\", \"80\"], \"PF_INET\", \"SOCK_STREAM\", \"IPPROTO_TCP\", nil, nil]\n#<Addrinfo: 127.0.0.1:80 TCP>\n",
            run("d = Addrinfo.tcp('127.0.0.1', 80).marshal_dump; p d; c = Addrinfo.ip('::1'); c.marshal_load(d); p c"));
        out.reset();
        // A socket type of 5 and protocol 132 have no names, so they show as SOCK_5 and
        // IPPROTO_132 and survive dump and load.
        assertEquals("0#<Addrinfo: 127.0.0.1:80 SOCK_5 IPPROTO_132>\n", run("b, = Addrinfo.getaddrinfo('127.0.0.1', 80, :INET, 5, 132)\n"
            + "c = Addrinfo.ip('::1'); c.marshal_load(b.marshal_dump); p c"));
    }

    @Test
    public void unresolvableNameRaisesSocketError() {
        assertEquals("1-e:2: getaddrinfo: Name or service not known (SocketError)\n", run("Addrinfo.tcp('::1::2', 80)"));
    }

    @Test
    public void ipAddressOfUnixAndUnixPathOfIpRaise() {
        assertEquals("0#<SocketError: need IPv4 or IPv6 address>\n#<SocketError: need AF_UNIX address>\n",
            run("begin; Addrinfo.unix('s').ip_address; rescue SocketError => e; p e; end\n"
                + "begin; Addrinfo.ip('127.0.0.1').unix_path; rescue SocketError => e; p e; end"));
    }

    @Test
    public void passiveFlagScopesAndKeptSocketType() {
        // A passive lookup with a nil host gives the wildcard address. ipv6_to_ipv4 keeps the TCP
        // type. Both a named and a numeric scope are expected to show as %lo. getnameinfo's flags
        // must be an Integer.
        assertEquals("0[#<Addrinfo: 0.0.0.0:8080 TCP>]\n#<Addrinfo: 10.0.0.1 TCP>\n#<Addrinfo: [fe80::1%lo]:80 TCP>\n#<Addrinfo: [fe80::1%lo]:80 TCP>\n"
            + "#<TypeError: no implicit conversion of String into Integer>\n",
            run("p Addrinfo.getaddrinfo(nil, 8080, :INET, :STREAM, nil, Socket::AI_PASSIVE), Addrinfo.tcp('::ffff:10.0.0.1', 80).ipv6_to_ipv4\n"
                + "p Addrinfo.tcp('fe80::1%lo', 80), Addrinfo.tcp('fe80::1%1', 80)\n"
                + "begin; Addrinfo.tcp('127.0.0.1', 80).getnameinfo('x'); rescue TypeError => e; p e; end"));
        out.reset();
        // A nil host with INET6 gives [::1]. Addrinfo.new from sockaddr bytes keeps the scope but
        // drops the socket type.
        assertEquals("0[#<Addrinfo: [::1]:80 TCP>]\n#<Addrinfo: [fe80::1%lo]:80>\n",
            run("p Addrinfo.getaddrinfo(nil, 80, :INET6, :STREAM), Addrinfo.new(Addrinfo.tcp('fe80::1%lo', 80).to_sockaddr)"));
    }
}
