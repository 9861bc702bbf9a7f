/*
 * Copies every raw resource bundled in the app into a folder on external storage, naming each copy
 * after its R.raw field with ".mp4" added. The constructor creates the app folder and its
 * default-video subfolder, using names from string resources, on the calling thread.
 * doInBackground then lists the R.raw fields by reflection, resolves each to a resource id and
 * copies it unless a file of that name already exists. Each new copy is announced with a
 * media-scanner broadcast.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

import org.apache.commons.io.IOUtils;

public class Edge_Copy_Video_Class extends AsyncTask<Void, Void, Void> {

    Context cpy_ctx;

    String cpy_stapp_folder;
    File cpy_appFolder,cpy_Fdefault_video;


    String[] cpy_Stfile_name;

    /**
     * Resource ids from the latest run, one per R.raw field and in the same order; reallocated on
     * each run and shared by all instances because it is static.
     */
    public static int[] list;

    /**
     * mkdir creates only one level, so the app folder must be made before its subfolder.
     */
    public  Edge_Copy_Video_Class(Context cpy_ctx){

        this.cpy_ctx=cpy_ctx;

        String st_path = String.valueOf(Environment.getExternalStorageDirectory());

        String app_name = cpy_ctx.getResources().getString(R.string.app_folder);

        cpy_appFolder=new File(st_path + "/" + app_name);

        if(!cpy_appFolder.exists()){
            cpy_appFolder.mkdir();
        }

        cpy_Fdefault_video = new File(cpy_appFolder,
                cpy_ctx.getResources().getString(R.string.default_Video));

        if(!cpy_Fdefault_video.exists()){
            cpy_Fdefault_video.mkdir();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {

        edgelistRaw();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

    }

    public  void  edgelistRaw()
    {
        Field[] edgelist;

        // Reflection returns every field of R.raw, so each raw resource is copied; a field named
        // intro becomes intro.mp4.
        edgelist=R.raw.class.getFields();

        list=new int[edgelist.length];

        cpy_Stfile_name=new String[edgelist.length];


        for(int count = 0; count < list.length; count++)
        {
            Field fi=edgelist[count];



            cpy_Stfile_name[count]= fi.getName();

            // getIdentifier maps the field name back to its id and returns 0 when no match exists.
            list[count] =  cpy_ctx.getResources().getIdentifier(cpy_Stfile_name[count],
                    "raw", cpy_ctx.getPackageName());

            edgecopyResources(list[count],count);

            Log.e("soundId",list[count]+"");

        }


    }

    public void edgecopyResources(int resourceId,int pos) {

        InputStream in  = cpy_ctx.getResources().openRawResource(resourceId);


        String filename=cpy_Stfile_name[pos];


        String vid_name=filename+".mp4";

        File f1 = new File(cpy_Fdefault_video, vid_name);

        // An existing file of that name is never overwritten, so a later run only fills in missing
        // copies.
        if(!f1.exists()) {

            OutputStream out = null;
            try {

                out = new FileOutputStream(f1);
                byte[] buffer = new byte[1024];
                int read = -1;
                // Reads in 1024-byte chunks until read returns -1 at the end of the stream,
                // writing only the bytes actually read.
                while ((read = in.read(buffer, 0, buffer.length)) != -1)
                    out.write(buffer, 0, read);
                in.close();
                out.close();
                // Make file visible in explorer
                cpy_ctx.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f1)));

            } catch (FileNotFoundException e) {
                Log.e("Test", "Setup::edgecopyResources - " + e.getMessage());
            } catch (IOException e) {
                Log.e("Test", "Setup::edgecopyResources - " + e.getMessage());
                // A partly written copy is removed, so the next run copies it again.
                IOUtils.closeQuietly(out);
                f1.delete();
            }

        }
        // Also closes the input when the copy was skipped or failed; closeQuietly ignores any
        // error from closing.
        IOUtils.closeQuietly(in);
    }
}
