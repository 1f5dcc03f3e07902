/*
 * Wraps one HTTP request whose URL and method are fixed at construction. The connection is opened
 * lazily and cached. openStream returns the response body, or the error body for status 400 and
 * above, as a buffered stream, and each IOException surfaces as the unchecked HttpException.
 */
package net.jalvovia;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Fetches a file over HTTP.
 */
public class HttpFetcher
{
    public static class HttpException extends RuntimeException
    {
        public HttpException(IOException e)
        {
            super(e);
        }

        @Override
        public Throwable getCause()
        {
            // The cast holds because every constructor call passes an IOException.
            return (IOException) super.getCause();
        }
    }

    public final URL    url;
    public final String method;

    public HttpURLConnection connection = null;

    public HttpFetcher(final CharSequence fileURL, final String method) throws HttpException
    {
        try {
            // A malformed URL is wrapped in HttpException, so callers see only unchecked errors.
            url = new URL(fileURL.toString());
        } catch (MalformedURLException e) {
            throw new HttpException(e);
        }
        this.method = method;
    }

    public BufferedInputStream openStream() throws HttpException
    {
        InputStream inputStream;
        try {
            // 开启后返回 HTTP 响应代码
            int responseCode = getConnection().getResponseCode();
            if (responseCode < 400) {
                try {
                    inputStream = getConnection().getInputStream(); // Read the response.
                } catch (IOException ex) {
                    throw new HttpException(ex);
                }
            } else {
                // getErrorStream can return null, e.g. when the server sent no body, so the input
                // stream is tried next.
                inputStream = getConnection().getErrorStream();
                if (inputStream == null) {
                    try {
                        inputStream = getConnection().getInputStream(); // No error stream, fall back to the input stream.
                    } catch (IOException ex) {
                        // Server did not provide a response or error stream.
                        if (getConnection().getHeaderFieldInt("Content-Length", -1) > 0)
                            throw new HttpException(ex);
                        // Without a positive Content-Length the missing body is treated as empty;
                        // e.g. a 404 with no body and no length header yields an empty stream.
                        inputStream = new ByteArrayInputStream(new byte[]{});
                    }
                }
            }
        } catch (IOException e) {
            throw new HttpException(e);
        }
        return new BufferedInputStream(inputStream, 8192);
    }

    public HttpURLConnection getConnection()
    {
        // Only the first call opens the connection and sets the method; later calls, including
        // those from toString, reuse it.
        if (connection == null) {
            try {
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod(method);
                connection = urlConnection;
            } catch (IOException e) {
                throw new HttpException(e);
            }
        }
        return connection;
    }

    @Override
    public String toString()
    {
        return getConnection().getRequestMethod() + " " + getConnection().getURL();
    }
}
