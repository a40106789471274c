/*
 * Opens a loader URL by splitting its file part into a cookie and a resource name when the
 * connection is constructed. For example, "/" + urlPrefix + "abc/+/img/a.gif" gives cookie "abc"
 * and name "img/a.gif". connect then asks BaseClassLoader for the content object of that name
 * under the cookie, only once. getInputStream turns that object into a stream, or otherwise falls
 * back to a stream lookup by cookie and name.
 */
package com.adventnet.builder.loader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * A <code>SimpleResourceConnection</code> opens a <code>loader:/SIMPLE&lt;cookie&gt;/+/&lt;name&gt;</code>
 * URL: the resource <code>name</code> of the loader registered under <code>cookie</code>.
 */

public class SimpleResourceConnection extends URLConnection {
    private static final String separator = "/+/";
    private final String cookie;
    private final String name;
    private Object resource;

    public SimpleResourceConnection(URL url) throws IOException {
        super(url);
        String file = url.getFile();
        String prefix = "/" + BaseClassLoader.urlPrefix;
        int index = file.indexOf(separator);
        // The cookie ends at the first "/+/", so a name containing "/+/" keeps the later ones.
        if (!file.startsWith(prefix) || index == -1) {
            throw new MalformedURLException("Not a resource of a builder loader : " + url);
        }
        cookie = file.substring(prefix.length(), index);
        name = file.substring(index + separator.length());
    }

    public void connect() throws IOException {
        // Content is looked up once, and later getContent and getInputStream calls reuse it.
        if (connected) {
            return;
        }
        resource = BaseClassLoader.getLocalResource(cookie, name);
        connected = true;
    }

    public Object getContent() throws IOException {
        connect();
        return resource;
    }

    public String getContentType() {
        // The type is guessed from the name alone, so no connect or lookup is needed.
        return guessContentTypeFromName(name);
    }

    public InputStream getInputStream() throws IOException {
        connect();
        if (resource instanceof InputStreamProducer) {
            return ((InputStreamProducer)resource).getInputStream();
        }
        if (resource instanceof InputStream) {
            return (InputStream)resource;
        }
        // This path is reached when the content is neither a producer nor a stream, for example an
        // ImageProducer or null.
        InputStream in = BaseClassLoader.getLocalResourceAsStream(cookie, name);
        if (in == null) {
            throw new FileNotFoundException(url.toString());
        }
        return in;
    }
}
