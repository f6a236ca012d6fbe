/*
 * Implements Ruby's Addrinfo: each object holds either an InetAddress with a port or a Unix path,
 * together with address family, protocol family, socket type, protocol and two optional names.
 * Objects come either from the static builders (getaddrinfo, ip, tcp, udp, unix), which go through
 * resolve, toPort and newIp, or from initialize and marshal_load, which fill an allocated object.
 * setIp and setUnix alone write address, port and unixPath, and they keep IP and Unix exclusive
 * while resetting both families. The readers, predicates, to_sockaddr, inspect and marshal_dump
 * branch on which of address and unixPath is set. load must run first, because the builders and
 * socketError look up classes by name.
 */
package org.jruby.ext.socket;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyClass;
import org.jruby.RubyFixnum;
import org.jruby.RubyNumeric;
import org.jruby.RubyObject;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A socket address with its socket type and protocol: an IPv4 or IPv6 address and port (on
 * java.net.InetAddress) or a Unix socket path. The numbers are Linux's, and to_sockaddr gives
 * the bytes of its struct sockaddr_in, sockaddr_in6 or sockaddr_un.
 */
public class Addrinfo extends RubyObject {
    /**
     * These values match the Socket constants set in load. to_sockaddr writes the AF_ value into
     * the family field, so changing one here changes the binary form.
     */
    public static final int AF_UNSPEC = 0;
    public static final int AF_UNIX = 1;
    public static final int AF_INET = 2;
    public static final int AF_INET6 = 10;
    public static final int SOCK_STREAM = 1;
    public static final int SOCK_DGRAM = 2;
    public static final int SOCK_RAW = 3;
    public static final int IPPROTO_IP = 0;
    public static final int IPPROTO_TCP = 6;
    public static final int IPPROTO_UDP = 17;
    /**
     * These are bit flags: getnameinfo tests the NI_ ones and getaddrinfo tests the AI_ ones.
     */
    public static final int NI_NUMERICHOST = 1;
    public static final int NI_NUMERICSERV = 2;
    public static final int AI_PASSIVE = 1;
    public static final int AI_CANONNAME = 2;

    /** sizeof(struct sockaddr_un) and the length of its sun_path. */
    private static final int SOCKADDR_UN_SIZE = 110;
    /**
     * 110 is 2 family bytes plus 108; ByteBuffer.allocate zero-fills, so a shorter path is padded
     * with zeros.
     */
    private static final int UNIX_PATH_MAX = 108;

    /**
     * Non-null only for IP addresses. After setIp or setUnix exactly one of address and unixPath
     * is set; on a freshly allocated object both are null.
     */
    private InetAddress address;
    /**
     * The port is 0 for Unix paths and when no service was given, as with ip().
     */
    private int port;
    private String unixPath;
    /**
     * afamily is set only together with the address. pfamily starts equal to it; initialize and
     * marshal_load may override pfamily, and inspect shows it only when the two differ.
     */
    private int afamily;
    private int pfamily;
    /**
     * 0 means unspecified. inspect then omits the type, and marshal_dump writes the Integer 0
     * instead of a name.
     */
    private int socktype;
    private int protocol;
    /**
     * canonname is set by getaddrinfo with AI_CANONNAME, on its first result only, and restored by
     * marshal_load.
     */
    private String canonname;
    /** The host name the address was looked up from, shown by inspect. */
    private String inspectname;

    /**
     * The constructor leaves every field empty; initialize or a builder must fill it.
     */
    public Addrinfo(Ruby runtime, RubyClass metaClass) {
        super(runtime, metaClass);
    }

    /** require 'socket': SocketError, the Socket constants and Addrinfo. */
    public static void load(Ruby runtime) {
        // SocketError is a StandardError subclass. socketError() finds it by name each time it
        // raises.
        runtime.defineClass("SocketError", runtime.getStandardError(), runtime.getStandardError().getAllocator());
        RubyClass socket = runtime.defineClass("Socket", runtime.getObject());
        // Each pair becomes an Integer constant on Socket; for example {"AF_INET6", "10"} sets
        // Socket::AF_INET6 to 10. The PF_ names share the AF_ values.
        String[][] constants = {
            {"AF_UNSPEC", "0"}, {"AF_UNIX", "1"}, {"AF_INET", "2"}, {"AF_INET6", "10"},
            {"PF_UNSPEC", "0"}, {"PF_UNIX", "1"}, {"PF_INET", "2"}, {"PF_INET6", "10"},
            {"SOCK_STREAM", "1"}, {"SOCK_DGRAM", "2"}, {"SOCK_RAW", "3"},
            {"IPPROTO_IP", "0"}, {"IPPROTO_TCP", "6"}, {"IPPROTO_UDP", "17"},
            {"NI_NUMERICHOST", "1"}, {"NI_NUMERICSERV", "2"}, {"AI_PASSIVE", "1"}, {"AI_CANONNAME", "2"}};
        for (String[] constant : constants) {
            socket.setConstant(constant[0], runtime.newFixnum(Integer.parseInt(constant[1])));
        }
        // The allocator gives the empty object that initialize fills when Ruby calls Addrinfo.new.
        RubyClass addrinfo = runtime.defineClass("Addrinfo", runtime.getObject(), new ObjectAllocator() {
            public IRubyObject allocate(Ruby runtime, RubyClass klass) {
                return new Addrinfo(runtime, klass);
            }
        });
        addrinfo.defineAnnotatedMethods(Addrinfo.class);
    }

    // making

    private static Addrinfo newIp(Ruby runtime, InetAddress address, int port, int socktype, int protocol, String inspectname) {
        // newIp finds the class by name, so it depends on load. canonname stays null, and pfamily
        // follows afamily through setIp.
        Addrinfo info = new Addrinfo(runtime, runtime.getClass("Addrinfo"));
        info.setIp(address, port);
        info.socktype = socktype;
        info.protocol = protocol;
        info.inspectname = inspectname;
        return info;
    }

    private void setIp(InetAddress address, int port) {
        this.address = address;
        this.port = port;
        this.unixPath = null;
        // The family is taken from the InetAddress class, so an IPv4 address wrapped by v6Address
        // counts as AF_INET6.
        this.afamily = this.pfamily = address instanceof Inet6Address ? AF_INET6 : AF_INET;
    }

    private void setUnix(String path) {
        this.address = null;
        this.port = 0;
        this.unixPath = path;
        this.afamily = this.pfamily = AF_UNIX;
    }

    /**
     * This returns the exception instead of throwing it, so call sites write throw
     * socketError(...) and the branch visibly ends there.
     */
    private static RaiseException socketError(Ruby runtime, String message) {
        return runtime.newRaiseException(runtime.getClass("SocketError"), message);
    }

    /**
     * A non-passive lookup: a nil host gives the loopback address.
     */
    private static List<InetAddress> resolve(Ruby runtime, IRubyObject host, int family) {
        return resolve(runtime, host, family, false);
    }

    /** The addresses of host (nil for the loopback address, or the wildcard one when passive) in family, or SocketError. */
    private static List<InetAddress> resolve(Ruby runtime, IRubyObject host, int family, boolean passive) {
        List<InetAddress> found = new ArrayList<InetAddress>();
        try {
            // When passive, the origin is 16 zero bytes for AF_INET6 and 4 otherwise, so AF_UNSPEC
            // gets the IPv4 wildcard. Without passive it is ::1 for AF_INET6 and
            // InetAddress.getLoopbackAddress() otherwise.
            InetAddress origin = passive ? InetAddress.getByAddress(new byte[family == AF_INET6 ? 16 : 4])
                : family == AF_INET6 ? InetAddress.getByName("::1") : InetAddress.getLoopbackAddress();
            // getAllByName may return several addresses. scoped() first rewrites an interface name
            // after % into its index.
            InetAddress[] all = host.isNil() ? new InetAddress[] {origin} : InetAddress.getAllByName(scoped(host.asJavaString()));
            for (InetAddress address : all) {
                // A host written with a colon whose lookup came back as Inet4Address is turned
                // into a v4-mapped IPv6 address, so family filtering and ipv6_p treat it as IPv6.
                if (address instanceof Inet4Address && !host.isNil() && host.asJavaString().indexOf(':') >= 0) {
                    address = v6Address(mapped(address.getAddress()));
                }
                // AF_UNSPEC keeps every address. Any other family keeps only addresses of the
                // matching class; for example, AF_INET drops ::1.
                if (family == AF_UNSPEC || family == (address instanceof Inet6Address ? AF_INET6 : AF_INET)) found.add(address);
            }
        } catch (UnknownHostException | SocketException e) {
            // Both lookup failures produce the same SocketError message.
            throw socketError(runtime, "getaddrinfo: Name or service not known");
        }
        // This is reached when every address was filtered out, for example when resolving "::1"
        // with AF_INET.
        if (found.isEmpty()) throw socketError(runtime, "getaddrinfo: Address family for hostname not supported");
        return found;
    }

    /** A scoped IPv6 address naming its interface (fe80::1%lo) with the interface's index instead, which InetAddress takes. */
    private static String scoped(String host) throws SocketException, UnknownHostException {
        int percent = host.indexOf('%');
        // With no % or a numeric suffix, as in fe80::1%2, the text passes through unchanged.
        if (percent < 0 || host.substring(percent + 1).matches("[0-9]+")) return host;
        NetworkInterface nif = NetworkInterface.getByName(host.substring(percent + 1));
        // An unknown interface name becomes UnknownHostException, which resolve turns into
        // SocketError.
        if (nif == null) throw new UnknownHostException(host);
        return host.substring(0, percent + 1) + nif.getIndex();
    }

    /** An IPv6 address of 16 bytes, kept as IPv6 even when it holds an IPv4 address. */
    private static InetAddress v6Address(byte[] bytes) throws UnknownHostException {
        // A negative scope id means no scope is set. Passing null as the host keeps the object
        // purely numeric.
        return Inet6Address.getByAddress(null, bytes, -1);
    }

    /** The v4-mapped IPv6 form (::ffff:a.b.c.d) of an IPv4 address. */
    private static byte[] mapped(byte[] v4) {
        byte[] bytes = new byte[16];
        bytes[10] = bytes[11] = (byte) 0xff;
        System.arraycopy(v4, 0, bytes, 12, 4);
        return bytes;
    }

    /** The host name inspect shows: the name given when it is not a numeric address. */
    private static String inspectName(IRubyObject host) {
        if (host.isNil()) return null;
        String name = host.asJavaString();
        return name.matches("[0-9.]*") || name.indexOf(':') >= 0 ? null : name;
    }

    /** A port given as an Integer, digits, or a service name of /etc/services for the socket type's protocol. */
    private static int toPort(Ruby runtime, IRubyObject service, int socktype) {
        if (service.isNil()) return 0;
        // An Integer is narrowed from long to int as it is.
        if (service instanceof RubyFixnum) return (int) ((RubyFixnum) service).getLongValue();
        String name = service.asJavaString();
        if (name.matches("[0-9]+")) return Integer.parseInt(name);
        // A name or alias matches only in entries whose protocol is "udp" for SOCK_DGRAM and "tcp"
        // otherwise; for example, "http" with SOCK_STREAM finds the http/tcp line. The file is
        // read again on each call.
        for (String[] entry : services()) {
            if (entry[2].equals(protocolOf(socktype)) && (entry[0].equals(name) || Arrays.asList(entry).subList(3, entry.length).contains(name))) {
                return Integer.parseInt(entry[1]);
            }
        }
        // This is also raised when /etc/services cannot be read, because services() then returns
        // no entries.
        throw socketError(runtime, "getaddrinfo: Servname not supported for ai_socktype");
    }

    private static String protocolOf(int socktype) {
        // Every type other than SOCK_DGRAM maps to tcp, including 0 and SOCK_RAW.
        return socktype == SOCK_DGRAM ? "udp" : "tcp";
    }

    /** The entries of /etc/services: name, port, protocol, aliases. */
    private static List<String[]> services() {
        List<String[]> entries = new ArrayList<String[]>();
        try {
            // ISO-8859-1 decodes every byte, so no line fails to decode. An IOException leaves the
            // list empty.
            for (String line : Files.readAllLines(Paths.get("/etc/services"), StandardCharsets.ISO_8859_1)) {
                int hash = line.indexOf('#');
                String[] fields = (hash >= 0 ? line.substring(0, hash) : line).trim().split("\\s+");
                // A line is skipped unless its second field has the form port/protocol.
                if (fields.length < 2 || fields[1].indexOf('/') < 0) continue;
                // The entry is one longer than the fields because port/protocol splits in two; the
                // example becomes [http, 80, tcp, www].
                String[] entry = new String[fields.length + 1];
                entry[0] = fields[0];
                entry[1] = fields[1].substring(0, fields[1].indexOf('/'));
                entry[2] = fields[1].substring(fields[1].indexOf('/') + 1);
                System.arraycopy(fields, 2, entry, 3, fields.length - 2);
                entries.add(entry);
            }
        } catch (IOException e) {
            // no services file: only numeric ports
        }
        return entries;
    }

    /** The service name of a port for the socket type's protocol, or the port's digits. */
    private static String serviceName(int port, int socktype) {
        for (String[] entry : services()) {
            // The first entry with the same port and protocol wins. With no match, or no file, the
            // port's decimal digits are returned.
            if (entry[1].equals(Integer.toString(port)) && entry[2].equals(protocolOf(socktype))) return entry[0];
        }
        return Integer.toString(port);
    }

    /** A family given as nil, an Integer or a name (:INET, "AF_INET6", :UNIX...). */
    private static int toFamily(Ruby runtime, IRubyObject family) {
        if (family.isNil()) return AF_UNSPEC;
        // Integers are passed through without being checked against the known families.
        if (family instanceof RubyFixnum) return (int) ((RubyFixnum) family).getLongValue();
        String name = family.asJavaString();
        // The AF_ or PF_ prefix is stripped, so :INET, "AF_INET" and "PF_INET" all give 2; "LOCAL"
        // is an alias for UNIX.
        if (name.startsWith("AF_") || name.startsWith("PF_")) name = name.substring(3);
        switch (name) {
            case "UNSPEC": return AF_UNSPEC;
            case "INET": return AF_INET;
            case "INET6": return AF_INET6;
            case "UNIX": case "LOCAL": return AF_UNIX;
            default: throw socketError(runtime, "unknown socket domain: " + family.asJavaString());
        }
    }

    /** A socket type given as nil, an Integer or a name (:STREAM, "SOCK_DGRAM"...). */
    private static int toSocktype(Ruby runtime, IRubyObject socktype) {
        // nil gives 0, meaning unspecified, and Integers pass through unchecked.
        if (socktype.isNil()) return 0;
        if (socktype instanceof RubyFixnum) return (int) ((RubyFixnum) socktype).getLongValue();
        String name = socktype.asJavaString();
        // The SOCK_ prefix is stripped, so :DGRAM and "SOCK_DGRAM" both give 2.
        if (name.startsWith("SOCK_")) name = name.substring(5);
        switch (name) {
            case "STREAM": return SOCK_STREAM;
            case "DGRAM": return SOCK_DGRAM;
            case "RAW": return SOCK_RAW;
            default: throw socketError(runtime, "unknown socket type: " + socktype.asJavaString());
        }
    }

    private static int defaultProtocol(int family, int socktype) {
        if (family == AF_UNIX) return 0;
        // A Unix family gets 0. For IP, stream gives 6, datagram gives 17, and any other type
        // gives 0.
        return socktype == SOCK_STREAM ? IPPROTO_TCP : socktype == SOCK_DGRAM ? IPPROTO_UDP : IPPROTO_IP;
    }

    private static IRubyObject arg(IRubyObject[] args, int index, Ruby runtime) {
        // A missing optional argument reads as nil, which the converters map to their defaults.
        return index < args.length ? args[index] : runtime.getNil();
    }

    /** Addrinfo.getaddrinfo(node, service, family = nil, socktype = nil, protocol = nil, flags = nil) */
    public static IRubyObject getaddrinfo(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = context.getRuntime();
        // The call accepts 2 to 6 arguments; the error message names 2 as the expected count.
        if (args.length < 2 || args.length > 6) throw runtime.newArgumentError(args.length, 2);
        int family = toFamily(runtime, arg(args, 2, runtime));
        int socktype = toSocktype(runtime, arg(args, 3, runtime));
        IRubyObject protocolArg = arg(args, 4, runtime);
        int flags = arg(args, 5, runtime).isNil() ? 0 : RubyNumeric.num2int(args[5]);
        // The port is resolved before the host, so a bad service raises SocketError before any
        // address lookup. A socktype of 0 uses tcp service names.
        int port = toPort(runtime, args[1], socktype);
        // Socktype 0 gives one result per address and type; for example, two addresses give six
        // Addrinfos.
        int[] socktypes = socktype != 0 ? new int[] {socktype} : new int[] {SOCK_STREAM, SOCK_DGRAM, SOCK_RAW};
        RubyArray result = runtime.newArray();
        for (InetAddress address : resolve(runtime, args[0], family, (flags & AI_PASSIVE) != 0)) {
            for (int type : socktypes) {
                // defaultProtocol is always asked with AF_INET, which only matters for AF_UNIX,
                // and resolve never returns that. A non-nil protocol is read as an Integer.
                int protocol = protocolArg.isNil() ? defaultProtocol(AF_INET, type) : (int) ((RubyFixnum) protocolArg).getLongValue();
                result.append(newIp(runtime, address, port, type, protocol, inspectName(args[0])));
            }
        }
        // result is non-empty here, because resolve throws when nothing matches and socktypes has
        // at least one entry. Only the first result gets canonname, from a reverse lookup of its
        // address.
        if ((flags & AI_CANONNAME) != 0) {
            Addrinfo first = (Addrinfo) result.entry(0);
            first.canonname = first.address.getCanonicalHostName();
        }
        return result;
    }

    public static IRubyObject ip(ThreadContext context, IRubyObject recv, IRubyObject host) {
        Ruby runtime = context.getRuntime();
        // Only the first resolved address is kept, of either family, with port, socket type and
        // protocol all 0.
        return newIp(runtime, resolve(runtime, host, AF_UNSPEC).get(0), 0, 0, 0, inspectName(host));
    }

    public static IRubyObject tcp(ThreadContext context, IRubyObject recv, IRubyObject host, IRubyObject port) {
        Ruby runtime = context.getRuntime();
        // The first address of either family is used, and service names are looked up among the
        // tcp entries.
        return newIp(runtime, resolve(runtime, host, AF_UNSPEC).get(0), toPort(runtime, port, SOCK_STREAM), SOCK_STREAM, IPPROTO_TCP, inspectName(host));
    }

    public static IRubyObject udp(ThreadContext context, IRubyObject recv, IRubyObject host, IRubyObject port) {
        Ruby runtime = context.getRuntime();
        // The same as tcp, except that the port is looked up among the udp entries and the type
        // and protocol are datagram and UDP.
        return newIp(runtime, resolve(runtime, host, AF_UNSPEC).get(0), toPort(runtime, port, SOCK_DGRAM), SOCK_DGRAM, IPPROTO_UDP, inspectName(host));
    }

    /** Addrinfo.unix(path, socktype = :STREAM) */
    public static IRubyObject unix(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = context.getRuntime();
        // The call accepts 1 or 2 arguments. The path is taken as it is, with no length check
        // until to_sockaddr.
        if (args.length < 1 || args.length > 2) throw runtime.newArgumentError(args.length, 1);
        Addrinfo info = new Addrinfo(runtime, runtime.getClass("Addrinfo"));
        info.setUnix(args[0].asJavaString());
        // The default type is SOCK_STREAM. protocol stays 0 and inspectname stays null.
        info.socktype = args.length > 1 ? toSocktype(runtime, args[1]) : SOCK_STREAM;
        return info;
    }

    /** Addrinfo#initialize(sockaddr, family = nil, socktype = nil) */
    public IRubyObject initialize(ThreadContext context, IRubyObject sockaddr) {
        // Both optional arguments become nil and pass through the three-argument form.
        return initialize(context, sockaddr, getRuntime().getNil(), getRuntime().getNil());
    }

    public IRubyObject initialize(ThreadContext context, IRubyObject sockaddr, IRubyObject family) {
        return initialize(context, sockaddr, family, getRuntime().getNil());
    }

    public IRubyObject initialize(ThreadContext context, IRubyObject sockaddr, IRubyObject family, IRubyObject socktype) {
        Ruby runtime = context.getRuntime();
        if (sockaddr instanceof RubyArray) {
            // ["AF_INET", port, host, numeric_address] or ["AF_UNIX", path]
            RubyArray array = (RubyArray) sockaddr;
            // The first element names the family, in any form toFamily accepts.
            int afamily = toFamily(runtime, array.entry(0));
            if (afamily == AF_UNIX) {
                setUnix(array.entry(1).asJavaString());
            } else {
                IRubyObject host = array.size() > 3 ? array.entry(3) : array.entry(2);
                // resolve keeps only addresses of the array's family, and the port accepts tcp
                // service names.
                setIp(resolve(runtime, host, afamily).get(0), toPort(runtime, array.entry(1), SOCK_STREAM));
                inspectname = inspectName(array.entry(2));
            }
        } else {
            // Any other value is read as a packed sockaddr string, the same layout that
            // to_sockaddr writes.
            parseSockaddr(runtime, bytes(sockaddr.asJavaString()));
        }
        // Only pfamily is overridden. afamily keeps the address's own family, so inspect then
        // appends the PF_ name.
        if (!family.isNil()) pfamily = toFamily(runtime, family);
        this.socktype = toSocktype(runtime, socktype);
        // The protocol is derived, never passed in: 6 for stream, 17 for datagram, and 0 for Unix
        // or for no socket type.
        this.protocol = afamily == AF_UNIX ? 0 : this.socktype == 0 ? 0 : defaultProtocol(afamily, this.socktype);
        return this;
    }

    private void parseSockaddr(Ruby runtime, byte[] data) {
        // At least the 2-byte family field is needed before anything else is read.
        if (data.length < 2) throw runtime.newArgumentError("too short sockaddr");
        ByteBuffer buf = ByteBuffer.wrap(data);
        // Only the family field and the IPv6 scope id are read in native order, matching
        // to_sockaddr; the port bytes are decoded big-endian by hand.
        buf.order(ByteOrder.nativeOrder());
        int family = buf.getShort() & 0xffff;
        try {
            // AF_INET needs at least 8 bytes: family, port and 4 address bytes. A shorter buffer
            // falls through to the unknown-family error.
            if (family == AF_INET && data.length >= 8) {
                // For example, bytes 2 and 3 holding 0x1f and 0x90 give port 8080.
                int port = ((data[2] & 0xff) << 8) | (data[3] & 0xff);
                setIp(InetAddress.getByAddress(Arrays.copyOfRange(data, 4, 8)), port);
            } else if (family == AF_INET6 && data.length >= 24) {
                int port = ((data[2] & 0xff) << 8) | (data[3] & 0xff);
                // The scope id at offset 24 is read only when 28 bytes are present. A value of 0
                // is passed on as -1, meaning no scope.
                int scopeId = data.length >= 28 ? buf.getInt(24) : 0;
                // The address occupies bytes 8 to 23, after the 4-byte flowinfo at bytes 4 to 7,
                // which is skipped.
                setIp(Inet6Address.getByAddress(null, Arrays.copyOfRange(data, 8, 24), scopeId != 0 ? scopeId : -1), port);
            } else if (family == AF_UNIX) {
                // The path runs from byte 2 to the first zero byte or to the end of the data.
                int end = 2;
                while (end < data.length && data[end] != 0) end++;
                setUnix(new String(data, 2, end - 2, StandardCharsets.UTF_8));
            } else {
                throw runtime.newArgumentError("unknown address family: " + family);
            }
        } catch (UnknownHostException e) {
            // Any UnknownHostException from getByAddress becomes ArgumentError.
            throw runtime.newArgumentError("bad sockaddr");
        }
    }

    /** A binary string's bytes: one char a byte. */
    private static byte[] bytes(String binary) {
        // ISO-8859-1 maps chars 0 to 255 one-to-one onto bytes, which undoes the decoding in
        // to_sockaddr.
        return binary.getBytes(StandardCharsets.ISO_8859_1);
    }

    // reading

    public IRubyObject afamily(ThreadContext context) {
        return getRuntime().newFixnum(afamily);
    }

    public IRubyObject pfamily(ThreadContext context) {
        return getRuntime().newFixnum(pfamily);
    }

    public IRubyObject socktype(ThreadContext context) {
        return getRuntime().newFixnum(socktype);
    }

    public IRubyObject protocol(ThreadContext context) {
        return getRuntime().newFixnum(protocol);
    }

    public IRubyObject canonname(ThreadContext context) {
        return canonname == null ? getRuntime().getNil() : getRuntime().newString(canonname);
    }

    public IRubyObject ip_p(ThreadContext context) {
        return getRuntime().newBoolean(address != null);
    }

    public IRubyObject ipv4_p(ThreadContext context) {
        return getRuntime().newBoolean(address instanceof Inet4Address);
    }

    public IRubyObject ipv6_p(ThreadContext context) {
        return getRuntime().newBoolean(address instanceof Inet6Address);
    }

    public IRubyObject unix_p(ThreadContext context) {
        return getRuntime().newBoolean(unixPath != null);
    }

    private InetAddress needIp() {
        // This is the shared guard for the IP-only readers; a Unix or empty object raises
        // SocketError.
        if (address == null) throw socketError(getRuntime(), "need IPv4 or IPv6 address");
        return address;
    }

    /** The numeric text of the address (IPv6 compressed, a v4-mapped or v4-compatible one ending in dotted IPv4). */
    private static String numeric(InetAddress address) {
        if (address instanceof Inet4Address) return address.getHostAddress();
        byte[] b = address.getAddress();
        int[] words = new int[8];
        // The 16 bytes become 8 big-endian 16-bit words.
        for (int i = 0; i < 8; i++) words[i] = ((b[2 * i] & 0xff) << 8) | (b[2 * i + 1] & 0xff);
        int bestStart = -1, bestLen = 0;
        for (int i = 0; i < 8; ) {
            if (words[i] != 0) { i++; continue; }
            int j = i;
            while (j < 8 && words[j] == 0) j++;
            // The condition keeps the first longest run of at least two zero words, so a lone zero
            // word is written as "0", not "::".
            if (j - i > bestLen && j - i > 1) { bestStart = i; bestLen = j - i; }
            i = j;
        }
        // A leading run of six zero words, or five followed by ffff, prints the last 4 bytes in
        // dotted form, for example ::ffff:192.0.2.1. ::1 has a run of seven and stays ::1.
        if (bestStart == 0 && (bestLen == 6 || bestLen == 5 && words[5] == 0xffff)) {
            return (bestLen == 5 ? "::ffff:" : "::") + (b[12] & 0xff) + "." + (b[13] & 0xff) + "." + (b[14] & 0xff) + "." + (b[15] & 0xff);
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            // The run is replaced by "::" and skipped, and the colon check avoids a third colon,
            // so 2001:db8:0:0:0:0:0:1 prints as 2001:db8::1.
            if (i == bestStart) {
                text.append("::");
                i += bestLen - 1;
                continue;
            }
            if (text.length() > 0 && text.charAt(text.length() - 1) != ':') text.append(':');
            // Words are written in lower-case hex without leading zeros.
            text.append(Integer.toHexString(words[i]));
        }
        return text.append(scope((Inet6Address) address)).toString();
    }

    /** "%" and the name of the interface (else the index) of a scoped IPv6 address, "" for none. */
    private static String scope(Inet6Address address) {
        int id = address.getScopeId();
        // A scope id of 0 means unscoped. When the interface is not found, or the lookup fails,
        // the numeric index is shown instead.
        if (id == 0) return "";
        try {
            NetworkInterface nif = NetworkInterface.getByIndex(id);
            return "%" + (nif == null ? Integer.toString(id) : nif.getName());
        } catch (SocketException e) {
            return "%" + id;
        }
    }

    public IRubyObject ip_address(ThreadContext context) {
        return getRuntime().newString(numeric(needIp()));
    }

    public IRubyObject ip_port(ThreadContext context) {
        // needIp is called only for its SocketError on a non-IP object.
        needIp();
        return getRuntime().newFixnum(port);
    }

    public IRubyObject ip_unpack(ThreadContext context) {
        return getRuntime().newArray(ip_address(context), ip_port(context));
    }

    public IRubyObject unix_path(ThreadContext context) {
        if (unixPath == null) throw socketError(getRuntime(), "need AF_UNIX address");
        return getRuntime().newString(unixPath);
    }

    /** getnameinfo(flags = 0): [host, service]; each looked up unless NI_NUMERICHOST, NI_NUMERICSERV. */
    public IRubyObject getnameinfo(ThreadContext context, IRubyObject[] args) {
        Ruby runtime = getRuntime();
        // flags is optional, and nil counts as 0.
        int flags = args.length > 0 && !args[0].isNil() ? RubyNumeric.num2int(args[0]) : 0;
        // A Unix address gives [local host name, path] and ignores the flags.
        if (unixPath != null) return runtime.newArray(runtime.newString(socketHostName()), runtime.newString(unixPath));
        InetAddress ip = needIp();
        String host = (flags & NI_NUMERICHOST) != 0 ? numeric(ip) : ip.getCanonicalHostName();
        // getCanonicalHostName falls back to the literal address when no name is found. Comparing
        // it with getHostAddress then swaps in numeric(), so IPv6 text comes out compressed.
        if (host.equals(ip.getHostAddress())) host = numeric(ip);
        // Without NI_NUMERICSERV the service name is looked up for socktype's protocol, falling
        // back to the digits.
        String service = (flags & NI_NUMERICSERV) != 0 ? Integer.toString(port) : serviceName(port, socktype);
        return runtime.newArray(runtime.newString(host), runtime.newString(service));
    }

    private static String socketHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            // When the local host cannot be resolved, the literal "localhost" is used.
            return "localhost";
        }
    }

    // the IPv4 and IPv6 predicates

    private byte[] v4() {
        // The result is null for IPv6 and Unix, so every IPv4 predicate answers false there.
        return address instanceof Inet4Address ? address.getAddress() : null;
    }

    private byte[] v6() {
        // The result is null for IPv4 and Unix, so every IPv6 predicate answers false there.
        return address instanceof Inet6Address ? address.getAddress() : null;
    }

    private IRubyObject bool(boolean value) {
        return getRuntime().newBoolean(value);
    }

    public IRubyObject ipv4_loopback_p(ThreadContext context) {
        byte[] a = v4();
        return bool(a != null && (a[0] & 0xff) == 127);
    }

    public IRubyObject ipv4_private_p(ThreadContext context) {
        byte[] a = v4();
        // The mask 0xf0 on the second byte accepts 16 to 31, which covers 172.16/12.
        return bool(a != null && ((a[0] & 0xff) == 10 || (a[0] & 0xff) == 172 && (a[1] & 0xf0) == 16 || (a[0] & 0xff) == 192 && (a[1] & 0xff) == 168));
    }

    public IRubyObject ipv4_multicast_p(ThreadContext context) {
        byte[] a = v4();
        // The top nibble 0xe covers first bytes 224 to 239.
        return bool(a != null && (a[0] & 0xf0) == 0xe0);
    }

    private static boolean zeros(byte[] a, int from, int to) {
        for (int i = from; i < to; i++) {
            if (a[i] != 0) return false;
        }
        return true;
    }

    public IRubyObject ipv6_unspecified_p(ThreadContext context) {
        byte[] a = v6();
        return bool(a != null && zeros(a, 0, 16));
    }

    public IRubyObject ipv6_loopback_p(ThreadContext context) {
        byte[] a = v6();
        // The first fifteen bytes must be zero and the last must be 1.
        return bool(a != null && zeros(a, 0, 15) && a[15] == 1);
    }

    public IRubyObject ipv6_multicast_p(ThreadContext context) {
        byte[] a = v6();
        return bool(a != null && (a[0] & 0xff) == 0xff);
    }

    public IRubyObject ipv6_linklocal_p(ThreadContext context) {
        byte[] a = v6();
        // The mask 0xc0 keeps the top two bits of the second byte, and 10 gives fe80 to febf.
        return bool(a != null && (a[0] & 0xff) == 0xfe && (a[1] & 0xc0) == 0x80);
    }

    public IRubyObject ipv6_sitelocal_p(ThreadContext context) {
        byte[] a = v6();
        // The same mask with 11 gives fec0 to feff.
        return bool(a != null && (a[0] & 0xff) == 0xfe && (a[1] & 0xc0) == 0xc0);
    }

    private boolean v4mapped() {
        byte[] a = v6();
        return a != null && zeros(a, 0, 10) && (a[10] & 0xff) == 0xff && (a[11] & 0xff) == 0xff;
    }

    private boolean v4compat() {
        byte[] a = v6();
        return a != null && zeros(a, 0, 12) && (!zeros(a, 12, 15) || (a[15] & 0xff) > 1);
    }

    public IRubyObject ipv6_v4mapped_p(ThreadContext context) {
        return bool(v4mapped());
    }

    public IRubyObject ipv6_v4compat_p(ThreadContext context) {
        return bool(v4compat());
    }

    /** A multicast address of the given scope (the low nibble of its second byte). */
    private IRubyObject multicastScope(int scope) {
        byte[] a = v6();
        // For example, ff02::1 has second byte 0x02, which is scope 2. The high flag nibble is
        // ignored.
        return bool(a != null && (a[0] & 0xff) == 0xff && (a[1] & 0x0f) == scope);
    }

    public IRubyObject ipv6_mc_nodelocal_p(ThreadContext context) {
        return multicastScope(1);
    }

    public IRubyObject ipv6_mc_linklocal_p(ThreadContext context) {
        return multicastScope(2);
    }

    public IRubyObject ipv6_mc_sitelocal_p(ThreadContext context) {
        return multicastScope(5);
    }

    public IRubyObject ipv6_mc_orglocal_p(ThreadContext context) {
        return multicastScope(8);
    }

    public IRubyObject ipv6_mc_global_p(ThreadContext context) {
        // 14 is the nibble 0xe, as in ff0e::.
        return multicastScope(14);
    }

    /** The IPv4 address inside a v4-mapped or v4-compatible IPv6 address, else nil. */
    public IRubyObject ipv6_to_ipv4(ThreadContext context) {
        // Both forms hold the IPv4 address in bytes 12 to 15.
        if (!v4mapped() && !v4compat()) return getRuntime().getNil();
        try {
            InetAddress v4 = InetAddress.getByAddress(Arrays.copyOfRange(address.getAddress(), 12, 16));
            // The port is reset to 0 while socktype and protocol carry over. inspectname is null,
            // so inspect shows no name.
            return newIp(getRuntime(), v4, 0, socktype, protocol, null);
        } catch (UnknownHostException e) {
            return getRuntime().getNil();
        }
    }

    // the binary form

    public IRubyObject to_sockaddr(ThreadContext context) {
        ByteBuffer buf;
        // The layout is sockaddr_un: a 2-byte family in native order, then the path, zero-padded
        // to 110 bytes.
        if (unixPath != null) {
            byte[] path = unixPath.getBytes(StandardCharsets.UTF_8);
            // The limit is counted in UTF-8 bytes, so a 109-byte path raises ArgumentError.
            if (path.length > UNIX_PATH_MAX) throw getRuntime().newArgumentError("too long unix socket path (" + path.length + " bytes given but " + UNIX_PATH_MAX + " bytes max)");
            buf = ByteBuffer.allocate(SOCKADDR_UN_SIZE).order(ByteOrder.nativeOrder());
            buf.putShort((short) AF_UNIX);
            buf.put(path);
        } else if (address instanceof Inet4Address) {
            // The layout is sockaddr_in: family at bytes 0 to 1, port at 2 to 3, address at 4 to
            // 7, and zero padding up to 16 bytes.
            buf = ByteBuffer.allocate(16).order(ByteOrder.nativeOrder());
            buf.putShort((short) AF_INET);
            // The byte order switches to big-endian only for the port, and the raw address bytes
            // that follow do not depend on order.
            buf.order(ByteOrder.BIG_ENDIAN).putShort((short) port);
            buf.put(address.getAddress());
        } else {
            // The layout is sockaddr_in6: family, port, zero flowinfo at 4 to 7, address at 8 to
            // 23, and scope id at 24 to 27 in native order; parseSockaddr reads the same offsets.
            buf = ByteBuffer.allocate(28).order(ByteOrder.nativeOrder());
            buf.putShort((short) AF_INET6);
            buf.order(ByteOrder.BIG_ENDIAN).putShort((short) port);
            buf.putInt(0);
            buf.put(address.getAddress());
            buf.order(ByteOrder.nativeOrder()).putInt(((Inet6Address) address).getScopeId());
        }
        // Latin-1 keeps each byte as one char, so bytes() recovers the exact bytes.
        return getRuntime().newString(new String(buf.array(), StandardCharsets.ISO_8859_1));
    }

    public IRubyObject to_str(ThreadContext context) {
        // Ruby uses to_str for implicit String conversion, so an Addrinfo can stand where a String
        // is expected.
        return to_sockaddr(context);
    }

    // showing

    public IRubyObject inspect_sockaddr(ThreadContext context) {
        return getRuntime().newString(sockaddrText());
    }

    private String sockaddrText() {
        // An absolute path is shown bare, and any other path gets the prefix "UNIX ".
        if (unixPath != null) return unixPath.startsWith("/") ? unixPath : "UNIX " + unixPath;
        String host = numeric(address);
        if (port == 0) return host;
        return address instanceof Inet6Address ? "[" + host + "]:" + port : host + ":" + port;
    }

    @Override
    public IRubyObject inspect() {
        // The Java no-argument override goes through the current thread's context.
        return inspect(getRuntime().getCurrentContext());
    }

    public IRubyObject inspect(ThreadContext context) {
        StringBuilder text = new StringBuilder("#<Addrinfo: ").append(sockaddrText());
        // The PF_ name appears only after initialize or marshal_load has changed pfamily.
        if (pfamily != afamily) text.append(' ').append(familyName(pfamily, "PF_"));
        if (unixPath != null) {
            if (socktype != 0) text.append(' ').append(socktypeName(socktype));
        } else if (socktype == SOCK_STREAM && protocol == IPPROTO_TCP) {
            text.append(" TCP");
        } else if (socktype == SOCK_DGRAM && protocol == IPPROTO_UDP) {
            text.append(" UDP");
        } else {
            if (socktype != 0) text.append(' ').append(socktypeName(socktype));
            if (protocol != 0) text.append(' ').append(protocolName(protocol));
        }
        // The name in brackets appears only for a host that was looked up by name.
        if (inspectname != null) text.append(" (").append(inspectname).append(')');
        return getRuntime().newString(text.append('>').toString());
    }

    private static String familyName(int family, String prefix) {
        switch (family) {
            case AF_UNIX: return prefix + "UNIX";
            case AF_INET: return prefix + "INET";
            case AF_INET6: return prefix + "INET6";
            case AF_UNSPEC: return prefix + "UNSPEC";
            // An unknown number prints as the prefix plus the number, such as PF_17, which
            // marshal_load parses back.
            default: return prefix + family;
        }
    }

    private static String socktypeName(int socktype) {
        switch (socktype) {
            case SOCK_STREAM: return "SOCK_STREAM";
            case SOCK_DGRAM: return "SOCK_DGRAM";
            case SOCK_RAW: return "SOCK_RAW";
            // An unknown type prints as, for example, SOCK_7, which marshal_load parses back into
            // 7.
            default: return "SOCK_" + socktype;
        }
    }

    private static String protocolName(int protocol) {
        switch (protocol) {
            case IPPROTO_TCP: return "IPPROTO_TCP";
            case IPPROTO_UDP: return "IPPROTO_UDP";
            // An unknown protocol prints as, for example, IPPROTO_47, which marshal_load parses
            // back into 47.
            default: return "IPPROTO_" + protocol;
        }
    }

    // marshaling

    /** [afamily, address, pfamily, socktype, protocol, canonname, inspectname], by name. */
    public IRubyObject marshal_dump(ThreadContext context) {
        Ruby runtime = getRuntime();
        // An IP address is stored as [numeric text, port digits], so loading resolves a literal,
        // and a %name scope goes back through scoped().
        IRubyObject addr = unixPath != null ? runtime.newString(unixPath)
            : runtime.newArray(runtime.newString(numeric(address)), runtime.newString(Integer.toString(port)));
        return runtime.newArray(runtime.newString(familyName(afamily, "AF_")), addr,
            runtime.newString(familyName(pfamily, "PF_")),
            socktype == 0 ? runtime.newFixnum(0) : runtime.newString(socktypeName(socktype)),
            protocol == 0 ? runtime.newFixnum(0) : runtime.newString(protocolName(protocol)),
            canonname == null ? runtime.getNil() : runtime.newString(canonname),
            inspectname == null ? runtime.getNil() : runtime.newString(inspectname));
    }

    public IRubyObject marshal_load(ThreadContext context, IRubyObject data) {
        Ruby runtime = getRuntime();
        // The data must be an array of exactly 7 elements, as marshal_dump writes.
        if (!(data instanceof RubyArray) || ((RubyArray) data).size() != 7) throw runtime.newTypeError("incompatible marshal data");
        RubyArray array = (RubyArray) data;
        int family = toFamily(runtime, array.entry(0));
        if (family == AF_UNIX) {
            setUnix(array.entry(1).asJavaString());
        } else {
            RubyArray addr = (RubyArray) array.entry(1);
            // resolve with the dumped family rebuilds the InetAddress from its numeric text, and
            // the port digits pass through toPort.
            setIp(resolve(runtime, addr.entry(0), family).get(0), toPort(runtime, addr.entry(1), SOCK_STREAM));
        }
        String pf = array.entry(2).toString(), type = array.entry(3).toString();
        // PF_ followed by digits covers families that familyName could not name; any other text
        // goes through toFamily.
        pfamily = pf.matches("PF_[0-9]{1,9}") ? Integer.parseInt(pf.substring(3)) : toFamily(runtime, array.entry(2));
        socktype = type.matches("SOCK_[0-9]{1,9}") ? Integer.parseInt(type.substring(5)) : toSocktype(runtime, array.entry(3));
        IRubyObject proto = array.entry(4);
        // The protocol may be an Integer, IPPROTO_TCP, IPPROTO_UDP or IPPROTO_ followed by digits.
        // Any other text becomes 0 rather than raising an error.
        protocol = proto instanceof RubyFixnum ? (int) ((RubyFixnum) proto).getLongValue()
            : proto.asJavaString().equals("IPPROTO_TCP") ? IPPROTO_TCP : proto.asJavaString().equals("IPPROTO_UDP") ? IPPROTO_UDP
            : proto.asJavaString().matches("IPPROTO_[0-9]{1,9}") ? Integer.parseInt(proto.asJavaString().substring(8)) : 0;
        // nil restores null for both names, so canonname answers nil and inspect shows no name.
        canonname = array.entry(5).isNil() ? null : array.entry(5).asJavaString();
        inspectname = array.entry(6).isNil() ? null : array.entry(6).asJavaString();
        return this;
    }
}
