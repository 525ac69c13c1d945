/*
 * Persists a single Packet under a file name and restores it. save serializes it with
 * CompressingDataOutput into a byte array and hands it to a CryptoDataSaver; load reverses that
 * through PacketReader and Packet.read. Both choose the key input the same way, so a file saved
 * while an auth token was set is read with that token. Every exception is logged and swallowed:
 * save reports nothing, load returns null.
 */
package com.jaldario.taxi.datasavers;

import android.text.TextUtils;

import app.repository.DataRepository;
import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.taxi.net.packets.Packet;
import com.jaldario.log.AppLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class PacketStore {
    public static void save(DataRepository app, String name, Packet pac) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            CompressingDataOutput cos = new CompressingDataOutput(baos);
            pac.write(cos);
            byte[] res = baos.toByteArray();
            DataSaver ds;
            // With no auth token the key is built from city id, call id and password; otherwise
            // the token itself is the key input.
            if (TextUtils.isEmpty(app.getAuthToken())) {
                ds = new CryptoDataSaver(name, app.getContext(), app.getCityId(), app.getCallId(), app.getPassword());
            } else {
                ds = new CryptoDataSaver(name, app.getContext(), app.getAuthToken());
            }
            ds.save(res);
        } catch (Exception ex) {
            AppLogger.error("Ошибка при сохранении пакета " + pac.toString() + " с именем " + name, ex);
        }
    }

    public static Packet load(DataRepository app, String name) {
        try {
            DataSaver ds;
            byte[] data;
            if (TextUtils.isEmpty(app.getAuthToken())) {
                ds = new CryptoDataSaver(name, app.getContext(), app.getCityId(), app.getCallId(), app.getPassword());
            } else {
                ds = new CryptoDataSaver(name, app.getContext(), app.getAuthToken());
            }
            data = ds.load();
            // A null from load means nothing could be restored; it is logged and returned as null,
            // just like an exception.
            if (data == null) {
                AppLogger.warn("Не удалось восстановить пакет из файла " + name);
                return null;
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            return Packet.read(new PacketReader(bais));
        } catch (Exception ex) {
            AppLogger.error("Ошибка при восстановлении пакета с именем " + name, ex);
            return null;
        }
    }
}
