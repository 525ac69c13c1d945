/*
 * Wraps an authentication token and version as one JSON string built from AuthToken, sends and
 * receives that string as the whole body, and hides the token's value when the packet is printed.
 */
package com.jaldario.taxi.net.packets;

import com.google.gson.Gson;
import com.jaldario.data.AuthToken;
import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;

import java.io.IOException;

public class AuthPacket extends Packet {
    private String authJson;

    /**
     * Package-private; serializes an empty AuthToken so authJson already holds valid JSON before
     * readBody replaces it.
     */
    AuthPacket() {
        super((byte) 101);
        AuthToken authModel = new AuthToken();
        this.authJson = new Gson().toJson(authModel);
    }

    public AuthPacket(String token, String version) {
        super((byte) 101);
        AuthToken authModel = new AuthToken(token, version);
        this.authJson = new Gson().toJson(authModel);
    }

    void readBody(PacketReader dis) throws IOException {
        this.authJson = dis.readMappedString();
    }

    void writeBody(CompressingDataOutput dos) throws Exception {
        dos.writeMappedString(this.authJson);
    }

    public String toString() {
        // Parses authJson again on each call; if the parse or a getter throws, the exception is
        // swallowed and whatever text was built so far is returned.
        AuthToken tokenModel = new Gson().fromJson(this.authJson, AuthToken.class);
        StringBuilder b = new StringBuilder();
        try {
            b.append(super.toString());
            b.append(" token = ");
            // Shows only whether a token exists, never its value.
            b.append(tokenModel.getToken() != null ? "***" : "null");
            b.append(" version = ");
            b.append(tokenModel.getVersion());
        } catch (Exception e) {
        }
        return b.toString();
    }
}
