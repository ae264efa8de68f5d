/*
 * Loads one entry of an expansion zip fully into memory. Open copies the entry's stream into a
 * byte buffer and returns its length, GetData hands out the bytes, and Close drops the buffer and
 * the stream. Open returns 0 when there is no zip, no such entry or a read error, the same value a
 * zero-length entry gives.
 */
package com.welvilio.gsys;

import android.util.Log;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ObbFile    
{
    ZipResourceFile     mExpansionFile = null;
    
    InputStream         mStream = null;
    ByteArrayOutputStream mBuffer = null;
    String              mPath = "error.dat";
    
    int                 mSize = 0;
    //==========================================================================================
    //  Interface
    //==========================================================================================
    
    public int Open( ZipResourceFile expansionFile, String path ) 
    {  
        mExpansionFile = expansionFile;
        mPath = path;
        
        try 
        {
            if (null != mExpansionFile)
            {
                mStream = mExpansionFile.getInputStream( path );
                
                if ( null != mStream )
                {
                    mBuffer = new ByteArrayOutputStream();
                  
                    // read into byte buffer
                    byte[] buffer = new byte[1024];
                    int readBytes;

                    // Copies in chunks of up to 1024 bytes until read returns -1; for example, a
                    // 2500-byte entry takes reads of 1024, 1024 and 452.
                    while ((readBytes = mStream.read(buffer, 0, buffer.length)) != -1)
                        mBuffer.write(buffer, 0, readBytes);

                    mBuffer.flush();
                    
                    mSize = mBuffer.toByteArray().length;
                    return mSize;
                }
            }
        } 
        catch (IOException e) 
        {
            Log.e("Gsys", "OpenFile FAILED: "+path);
            e.printStackTrace();
        }
        return 0;
    }
    
    public byte[] GetData()
    {
        // Each call returns a new copy of the buffered bytes; after Close it returns null.
        if ( null != mBuffer )
            return mBuffer.toByteArray();
        else 
            return null;
    }
    
    public void Close()
    {
        try 
        {
            if ( null != mBuffer )
                mBuffer.close();
            
            if (null != mStream)
                mStream.close();
        } 
        catch (IOException e) 
        {
            e.printStackTrace();    
        }
        // Clearing both fields makes GetData return null after Close, even if one of the close
        // calls threw.
        mBuffer = null;
        mStream = null;
    }
}
