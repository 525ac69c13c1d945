/*
 * Builds an IMAP command's argument list by queuing atoms, numbers, strings, nullable strings, raw
 * literals and nested lists through chainable add methods, then serializes them all in one pass in
 * write. For each string, serialization picks the wire form: bare, double-quoted with backslash
 * escapes, or a counted literal when the bytes cannot appear in quotes. Nested instances become
 * parenthesized lists, and writing a literal may wait on the server's continuation response.
 */
package com.sun.mail.iap;

import com.sun.mail.util.ASCIIUtility;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Queues IMAP command arguments in order. Nothing is written until write runs, so literal
 * handshakes happen during writing.
 */
public class feyxvdiekx_2 {
    // queued arguments: atoms, numbers, strings, literals and nested lists
    protected List<Object> items = new ArrayList(1);

    // Writes the bytes unquoted, quoted or, when they cannot be quoted, as a literal.
    private void nastring(byte[] bytes, Protocol protocol, boolean quote) throws IOException, ProtocolException {
        DataOutputStream dataOutputStream = (DataOutputStream) protocol.getOutputStream();
        int length = bytes.length;
        // Values over 1024 bytes are always sent as a literal, even if quotable, and skip the scan
        // below.
        if (length > 1024) {
            literal(bytes, protocol);
            return;
        }
        // An empty value must be quoted, since zero bare bytes would vanish from the command; it
        // is written as two double quotes.
        if (length == 0) {
            quote = true;
        }
        boolean supportsUtf8 = protocol.supportsUtf8();
        int escape = 0;
        for (int index = 0; index < length; index++) {
            byte b = bytes[index];
            // NUL, CR and LF can never appear inside a quoted string, and neither can bytes above
            // 127 unless the server accepts UTF-8. Any of them switches the whole value to a
            // literal at once.
            if (b == 0 || b == 13 || b == 10 || (!supportsUtf8 && (b & 255) > 127)) {
                literal(bytes, protocol);
                return;
            }
            // Asterisk, percent, parentheses, open brace, double quote, backslash, space and
            // control bytes, and high bytes when UTF-8 is allowed, all force quoting. Of these,
            // only a double quote or a backslash also needs escaping.
            if (b == 42 || b == 37 || b == 40 || b == 41 || b == 123 || b == 34 || b == 92 || (b & 255) <= 32 || (b & 255) > 127) {
                if (b == 34 || b == 92) {
                    escape = 1;
                }
                quote = true;
            }
        }
        // an unquoted NIL (any case) stays quoted
        boolean writeQuotes = true;
        // Example: a bare nil, Nil or NIL matches N-I-L in any case, so writeQuotes stays true and
        // it is sent quoted, so the server does not read it as the NIL token. Any other unquoted
        // value keeps quote false.
        if (quote || bytes.length != 3) {
            writeQuotes = quote;
        } else {
            byte first = bytes[0];
            if (first == 78 || first == 110) {
                byte second = bytes[1];
                if (second == 73 || second == 105) {
                    byte third = bytes[2];
                    if (third != 76 && third != 108) {
                        writeQuotes = false;
                    }
                } else {
                    writeQuotes = false;
                }
            } else {
                writeQuotes = false;
            }
        }
        if (writeQuotes) {
            dataOutputStream.write(34);
        }
        // Example: a"b is sent as "a\"b". Without escapes, the bytes are copied in a single write.
        if (escape != 0) {
            for (int index = 0; index < length; index++) {
                byte b = bytes[index];
                if (b == 34 || b == 92) {
                    dataOutputStream.write(92);
                }
                dataOutputStream.write(b);
            }
        } else {
            dataOutputStream.write(bytes);
        }
        if (writeQuotes) {
            dataOutputStream.write(34);
        }
    }

    private void astring(byte[] bytes, Protocol protocol) throws IOException, ProtocolException {
        // The value is non-null and not forced into quotes, so simple tokens are sent bare.
        nastring(bytes, protocol, false);
    }

    private void literal(ByteArrayOutputStream byteArrayOutputStream, Protocol protocol) throws IOException, ProtocolException {
        // The literal size is the stream's size when write runs, not when the stream was queued.
        byteArrayOutputStream.writeTo(startLiteral(protocol, byteArrayOutputStream.size()));
    }

    // Writes a literal header and, without non-sync literals, waits for the server's continuation.
    private OutputStream startLiteral(Protocol protocol, int size) throws IOException, ProtocolException {
        DataOutputStream dataOutputStream = (DataOutputStream) protocol.getOutputStream();
        boolean nonSyncLiterals = protocol.supportsNonSyncLiterals();
        // Example: a 5-byte value gets the header {5}\r\n, or {5+}\r\n when the server accepts
        // non-synchronizing literals.
        dataOutputStream.write(123);
        dataOutputStream.writeBytes(Integer.toString(size));
        if (nonSyncLiterals) {
            dataOutputStream.writeBytes("+}\r\n");
        } else {
            dataOutputStream.writeBytes("}\r\n");
        }
        // In the synchronizing case, the server only replies after it has seen the header, so the
        // header must be flushed first.
        dataOutputStream.flush();
        if (!nonSyncLiterals) {
            // Untagged responses are skipped. A continuation lets the body follow, while a tagged
            // reply means the server refused and is raised as LiteralException.
            while (true) {
                Response response = protocol.readResponse();
                if (response.isContinuation()) {
                    break;
                }
                if (response.isTagged()) {
                    throw new LiteralException(response);
                }
            }
        }
        return dataOutputStream;
    }

    private void literal(Literal literal, Protocol protocol) throws IOException, ProtocolException {
        literal.writeTo(startLiteral(protocol, literal.size()));
    }

    private void nstring(byte[] bytes, Protocol protocol) throws IOException, ProtocolException {
        // A null value is sent as the bare NIL token; a non-null value is always quoted or sent as
        // a literal, never bare.
        if (bytes == null) {
            ((DataOutputStream) protocol.getOutputStream()).writeBytes("NIL");
        } else {
            nastring(bytes, protocol, true);
        }
    }

    private void literal(byte[] bytes, Protocol protocol) throws IOException, ProtocolException {
        // Raw byte arrays are always sent as literals, whatever their content.
        startLiteral(protocol, bytes.length).write(bytes);
    }

    public feyxvdiekx_2 writeBytes(byte[] bytes) {
        this.items.add(bytes);
        return this;
    }

    // Writes all queued arguments separated by spaces; nested lists go in parentheses.
    public void write(Protocol protocol) throws IOException, ProtocolException {
        List<Object> items = this.items;
        // A null list is treated as empty.
        int size = items != null ? items.size() : 0;
        DataOutputStream dataOutputStream = (DataOutputStream) protocol.getOutputStream();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                dataOutputStream.write(32);
            }
            Object item = this.items.get(i);
            // Atoms and numbers are sent through writeBytes, which writes the low byte of each
            // char with no quoting or checks.
            if (item instanceof Atom) {
                dataOutputStream.writeBytes(((Atom) item).string);
            } else if (item instanceof Number) {
                dataOutputStream.writeBytes(((Number) item).toString());
            } else if (item instanceof AString) {
                astring(((AString) item).bytes, protocol);
            } else if (item instanceof NString) {
                nstring(((NString) item).bytes, protocol);
            } else if (item instanceof byte[]) {
                literal((byte[]) item, protocol);
            } else if (item instanceof ByteArrayOutputStream) {
                literal((ByteArrayOutputStream) item, protocol);
            } else if (item instanceof Literal) {
                literal((Literal) item, protocol);
            } else if (item instanceof feyxvdiekx_2) {
                dataOutputStream.write(40);
                ((feyxvdiekx_2) item).write(protocol);
                dataOutputStream.write(41);
            }
        }
    }

    /**
     * With a null charset the value goes to writeString and becomes an AString, which may be sent
     * bare, unlike an always-quoted NString.
     */
    public feyxvdiekx_2 writeNString(String value, Charset charset) {
        if (value == null) {
            this.items.add(new NString(null));
        } else if (charset == null) {
            writeString(value);
        } else {
            this.items.add(new NString(value.getBytes(charset)));
        }
        return this;
    }

    public feyxvdiekx_2 writeAtom(String value) {
        this.items.add(new Atom(value));
        return this;
    }

    public feyxvdiekx_2 writeNumber(long number) {
        this.items.add(Long.valueOf(number));
        return this;
    }

    /**
     * An unknown charset name throws UnsupportedEncodingException here, when the value is queued
     * rather than when it is written.
     */
    public feyxvdiekx_2 writeNString(String value, String charsetName) throws UnsupportedEncodingException {
        if (value == null) {
            this.items.add(new NString(null));
        } else if (charsetName == null) {
            writeString(value);
        } else {
            this.items.add(new NString(value.getBytes(charsetName)));
        }
        return this;
    }

    /**
     * A queued Literal supplies its own size and bytes when write runs.
     */
    public feyxvdiekx_2 writeBytes(Literal literal) {
        this.items.add(literal);
        return this;
    }

    /**
     * The value must be non-null. There is no NIL case here, unlike writeNString.
     */
    public feyxvdiekx_2 writeString(String value, Charset charset) {
        if (charset == null) {
            writeString(value);
        } else {
            this.items.add(new AString(value.getBytes(charset)));
        }
        return this;
    }

    /**
     * Stored as an Integer, which write sends as decimal text like any Number.
     */
    public feyxvdiekx_2 writeNumber(int number) {
        this.items.add(Integer.valueOf(number));
        return this;
    }

    public feyxvdiekx_2 writeString(String value, String charsetName) throws UnsupportedEncodingException {
        if (charsetName == null) {
            writeString(value);
        } else {
            this.items.add(new AString(value.getBytes(charsetName)));
        }
        return this;
    }

    // appends the other list's items to this one
    public feyxvdiekx_2 append(feyxvdiekx_2 other) {
        // Copies references to the other list's items flat into this one, unlike writeArgument,
        // which nests them. Items added to the other list later do not appear here.
        this.items.addAll(other.items);
        return this;
    }

    public feyxvdiekx_2 writeBytes(ByteArrayOutputStream byteArrayOutputStream) {
        this.items.add(byteArrayOutputStream);
        return this;
    }

    public feyxvdiekx_2 writeNString(String value) {
        if (value == null) {
            this.items.add(new NString(null));
        } else {
            this.items.add(new NString(ASCIIUtility.getBytes(value)));
        }
        return this;
    }

    // adds the other list as one nested item
    public feyxvdiekx_2 writeArgument(feyxvdiekx_2 other) {
        // The other list is kept by reference, so items added to it before write still appear
        // inside the parentheses.
        this.items.add(other);
        return this;
    }

    public feyxvdiekx_2 writeString(String value) {
        // Queued as an AString, so write chooses between the bare, quoted and literal forms.
        this.items.add(new AString(ASCIIUtility.getBytes(value)));
        return this;
    }
}
