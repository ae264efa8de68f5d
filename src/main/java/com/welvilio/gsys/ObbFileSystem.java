/*
 * Opens the main expansion file once at construction and keeps one ObbFile per open path, so
 * callers can open a path, fetch its bytes and close it by name. Construction needs the current
 * activity in Utils to be set already, because the expansion file name is built from it.
 */
package com.welvilio.gsys;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.IOException;
import java.util.HashMap;

public class ObbFileSystem
{
    ZipResourceFile     mExpansionFile;
    HashMap<String, ObbFile> mFilesMap;
    
    String              TAG = "GsysFileSystem";
    //==========================================================================================
    //  Interface
    //==========================================================================================
    ObbFileSystem() 
    {
        LoadObb();
        mFilesMap = new HashMap<>();
    }
    
    public int OpenFile(String path)
    {
        ObbFile obbFile = new ObbFile();
        
        // The entry is stored before Open so that CloseFile can find and release it when Open
        // fails.
        mFilesMap.put(path, obbFile);
        
        int size = obbFile.Open(mExpansionFile, path);
        
        // A zero-length entry also yields 0 and is dropped in the same way as a failure.
        if ( 0 == size )
        {
            CloseFile( path );
        }
        return size;
    }
    
    /**
     * The path must currently be open; an unknown path looks up null.
     */
    public byte[] GetFileData(String path)
    {
        ObbFile obbFile = mFilesMap.get(path);
        return obbFile.GetData();
    }
    
    public void CloseFile(String path)
    {
        ObbFile obbFile = mFilesMap.get(path);
        obbFile.Close();
        
        mFilesMap.remove(path);
    }
    //==========================================================================================
    //  OBB
    //==========================================================================================
    protected void LoadObb() 
    {  
         try  
         {  
              // If this throws, mExpansionFile stays null and every later OpenFile returns 0.
              mExpansionFile = APKExpansionSupport.getResourceZipFile( Utils.GetObbFileName() );
         }
         catch (IOException e) 
         {  
              e.printStackTrace();  
         }
    }  
}
