/*
 * Drives a renderer over AVTransport with plain HTTP: findControlUrl fetches the device's
 * description on every action and resolves the control address, then send posts one SOAP action
 * and counts any 2xx answer as accepted. play chains SetAVTransportURI and Play, stop sends Stop,
 * and every network, parse or HTTP failure ends as false rather than an exception. getDescription
 * and getFriendlyName expose the same fetch and tag reading to DLNAService.
 */
package com.zenbefen.android.factory.compdlna.engine;

import android.text.TextUtils;

import com.zenbefen.android.factory.compdlna.util.LogUtil;

import org.cybergarage.upnp.Device;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Remote control of a TV over UPnP AVTransport: it reads the TV's description for the control
 * address of its AVTransport service and sends the SOAP actions to it. The calls block on the
 * network, so they run off the main thread.
 */
public class MultiPointController {

    private static final String TAG = "MultiPointController";
    private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final int TIMEOUT = 8000;

    /** Makes the TV play the media at url; true when the TV accepted it. */
    public boolean play(Device device, String url) {
        String control = findControlUrl(device);
        if (control == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // The address is escaped because it goes into the XML as text; an & in a query string
        // would otherwise break the envelope. The metadata stays empty.
        String setUri = "<InstanceID>0</InstanceID>"
                + "<CurrentURI>" + escape(url) + "</CurrentURI>"
                + "<CurrentURIMetaData></CurrentURIMetaData>";
        // Play is sent only once the TV took the URI; a refused SetAVTransportURI returns false
        // with no Play.
        if (!send(control, "SetAVTransportURI", setUri)) {
            return false;
        }
        return send(control, "Play", "<InstanceID>0</InstanceID><Speed>1</Speed>");
    }

    /** Stops the TV playing; true when the TV accepted it. */
    public boolean stop(Device device) {
        String control = findControlUrl(device);
        return control != null && send(control, "Stop", "<InstanceID>0</InstanceID>");
    }

    /** The full address of the device's AVTransport control, or null. */
    private String findControlUrl(Device device) {
        if (device == null || TextUtils.isEmpty(device.getLocation())) {
            return null;
        }
        try {
            String description = get(device.getLocation());
            // Service blocks are matched lazily across lines, so the first one naming AV_TRANSPORT
            // wins; if that block has no controlURL the result is null and later blocks are not
            // tried.
            Matcher services = Pattern.compile("<service>(.*?)</service>", Pattern.DOTALL).matcher(description);
            while (services.find()) {
                String service = services.group(1);
                if (service.contains(AV_TRANSPORT)) {
                    String control = tag(service, "controlURL");
                    if (control == null) {
                        return null;
                    }
                    String base = tag(description, "URLBase");
                    // A relative controlURL resolves against URLBase when present, else against
                    // the description's own address: "ctl" lands in the description's directory,
                    // "/ctl" at its host root, and an absolute one stays as it is.
                    return URI.create(TextUtils.isEmpty(base) ? device.getLocation() : base).resolve(control).toString();
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // Unreachable devices and malformed addresses (URI.create's IllegalArgumentException)
            // are only logged, so the caller gets null.
            LogUtil.d(TAG, "no description at " + device.getLocation() + ": " + e.getMessage());
        }
        return null;
    }

    private boolean send(String controlUrl, String action, String arguments) {
        // The arguments go into the envelope unescaped, so callers pass them as ready XML.
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>"
                + "<u:" + action + " xmlns:u=\"" + AV_TRANSPORT + "\">" + arguments + "</u:" + action + ">"
                + "</s:Body></s:Envelope>";
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(controlUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            connection.setRequestProperty("SOAPACTION", "\"" + AV_TRANSPORT + "#" + action + "\"");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            LogUtil.d(TAG, action + " -> " + code);
            // Only 2xx counts as accepted; a UPnP fault comes back as 500 and so gives false.
            return code >= 200 && code < 300;
        } catch (IOException e) {
            LogUtil.d(TAG, action + " failed: " + e.getMessage());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Fetches the description document of a device. */
    public static String getDescription(String location) throws IOException {
        return get(location);
    }

    /** The device's name in its description, or null. */
    public static String getFriendlyName(String description) {
        return tag(description, "friendlyName");
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        // getInputStream throws for an HTTP error status, reaching the caller as IOException; the
        // body is gathered in 4 KB pieces and decoded as UTF-8 all at once, so a character split
        // between reads stays whole.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** The text of the first element of that name, or null. */
    private static String tag(String xml, String name) {
        // Only bare tags match, since the name sits in the pattern as a literal open tag: a
        // friendlyName tag with attributes is not found. Spaces and line breaks around the text
        // are dropped by the whitespace groups.
        Matcher matcher = Pattern.compile("<" + name + ">\\s*(.*?)\\s*</" + name + ">", Pattern.DOTALL).matcher(xml);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String escape(String text) {
        // & is replaced first so the & of entities added later is not escaped again: a&b<c becomes
        // a&amp;b&lt;c.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
