/*
 * Retrofit converter that returns every response body as a raw String, whatever type was
 * requested. Request bodies still go through Gson.
 */
package com.alvolio.putong.converter;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class StringConverter extends GsonConverter {


    public StringConverter() {
        super(new Gson());

    }

    public StringConverter(Gson gson) {
        super(gson);
    }

    public StringConverter(Gson gson, String charset) {
        super(gson, charset);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        // Bytes are copied in 1024-byte chunks into a growing buffer until read returns -1. An
        // empty body gives an empty string.
        byte[] bytes = new byte[1024];
        String s = null;
        try {

            InputStream inputStream = body.in();
            // read the whole body, not only the first chunk
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int length;
            while ((length = inputStream.read(bytes)) != -1) {
                output.write(bytes, 0, length);
            }
            // The bytes are decoded with the platform default charset, not the charset passed to
            // the constructor.
            s = new String(output.toByteArray());
        } catch (IOException e) {
            // A read failure reaches Retrofit as a ConversionException that wraps the IOException.
            throw new ConversionException(e);
        }

        return s;
    }

    @Override
    public TypedOutput toBody(Object object) {
        return super.toBody(object);
    }
}
