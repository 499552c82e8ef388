/*
 * Shows the .jpg files from an Images folder under the public Downloads directory, newest first,
 * in a two-column grid, and opens a tapped image in another app through a FileProvider content
 * URI. Each onCreateView rescans the folder into imageModels. It then either hands that list to
 * the adapter the fragment already holds or builds a new adapter in initRecycler. DeleteFun passes
 * a row position to DeleteImageTask on a new thread. After a successful delete, DeleteImageUiTask
 * removes that model from imageModels on the UI thread and refreshes imageFileAdapter.
 */
package com.example.videodownloader.tik.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.videodownloader.tik.adapter.ImageFileAdapter;
import com.example.videodownloader.tik.b.OnItemClickListener;
import com.example.videodownloader.tik.database.a.ImageModel;
import com.ironsource.sdk.mediation.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public class SavedImageFragment extends Fragment {
   String mParam1;
   String mParam2;


    RecyclerView rViewMp3;
    TextView tvNoAudio;
    /**
     * The click listener and DeleteImageTask read this list by position, and DeleteImageUiTask
     * removes items from it. Reassigning it without also setting the adapter's list lets the rows
     * and these lookups fall out of step.
     */
    ArrayList<ImageModel> imageModels;
    ImageFileAdapter imageFileAdapter;

    OnFragmentInteractionListener mListener;

    private static final String TAG = "SavedMp3Fragment";

    public static SavedImageFragment newInstance(String param1, String param2) {
        SavedImageFragment fragment = new SavedImageFragment();

        return fragment;
    }

    public SavedImageFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(com.videodownloaderforsharechat.sharechatvideodownloader.R.layout.fragment_saved_mp3, container, false);

        rViewMp3 = (RecyclerView) view.findViewById(com.videodownloaderforsharechat.sharechatvideodownloader.R.id.rViewMp3);
        tvNoAudio = (TextView) view.findViewById(com.videodownloaderforsharechat.sharechatvideodownloader.R.id.tvNoAudio);

        // Read from disk on every view creation, so files added or removed while the view was gone
        // are picked up.
        imageModels=getFileList();
        Log.e("Sound Size",imageModels.size()+"");

        if (imageFileAdapter != null) {
            // A recreated view hands the fresh list to the adapter that the fragment keeps.
            imageFileAdapter.imageModels = imageModels;
            imageFileAdapter.notifyDataSetChanged();
        } else {
            initRecycler();
        }
        // This runs after any initRecycler call, so this two-column grid replaces the
        // LinearLayoutManager that initRecycler installs.
        rViewMp3.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rViewMp3.setAdapter(imageFileAdapter);

        if (imageFileAdapter!=null)
            imageFileAdapter.notifyDataSetChanged();
        else
            initRecycler();

        // A missing or unreadable folder also lands here, since getFileList then returns an empty
        // list.
        if (imageModels.size()==0) {
            rViewMp3.setVisibility(View.GONE);
            tvNoAudio.setVisibility(View.VISIBLE);
        } else {
            rViewMp3.setVisibility(View.VISIBLE);
            tvNoAudio.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * The click listener looks up imageModels when the tap happens, so positions in that list must
     * stay aligned with the adapter's rows.
     */
    private void initRecycler() {
        rViewMp3.setLayoutManager(new LinearLayoutManager(getContext()));
        imageFileAdapter = new ImageFileAdapter(imageModels, getContext(), new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                // Reads the fragment's current imageModels field, not the list that was passed to
                // the adapter constructor.
                File fileName = new File(imageModels.get(position).getPath());

                // The authority is the package name plus ".provider". getUriForFile throws
                // IllegalArgumentException if no provider is declared with that authority or if
                // its configured paths do not cover this file.
                Uri fileURI = FileProvider.getUriForFile(requireActivity().getApplicationContext(),getActivity().getApplicationContext().getPackageName() + ".provider",fileName);
                i.setDataAndType(fileURI, "image/*" );;
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(i);
            }

        });

        rViewMp3.setAdapter(imageFileAdapter);
    }


    public void DeleteFun(int position) {
        // DeleteImageTask calls imageModels.get(position) in its constructor, here on the caller's
        // thread, so position must be valid at call time. The file and database work then runs off
        // the UI thread.
        new Thread(new DeleteImageTask(this,position)).start();
    }

    // fetch all file list
    public ArrayList<ImageModel> getFileList() {
        ArrayList<ImageModel> imageModels = new ArrayList<>();


        // Resolves to <Downloads>/<app_name string>/Images. This method only reads the folder and
        // never creates it.
        String mpath = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)) + File.separator + getResources().getString(R.string.app_name) + "/Images";//Getting the path from the sdcard.
        Log.e("Path", "Path: " + mpath);

        File mDirectory = new File(mpath);//Getting a file within the dir.
        // listFiles returns null when the folder is missing, is not a directory, or cannot be
        // read. The null checks below then leave the list empty.
        File[] files = mDirectory.listFiles(); //Getting an array of feiles within the files.
        //Checking for Nulls.
        if (files != null && files.length > 0) {
            // Newest first: a file modified at 2000 ms against one at 1000 ms returns -1, so it
            // sorts ahead. Equal times return 0 and keep listFiles order, because Arrays.sort on
            // objects is stable.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {

                    if (o1.lastModified() > o2.lastModified()) {
                        return -1;
                    } else if (o1.lastModified() < o2.lastModified()) {
                        return +1;
                    } else {
                        return 0;
                    }
                }
            });
        }
        Log.d(TAG, "Size: " + files);

        if (files != null) {
            Log.d("Files", "Size: " + files.length);  //printing the size of the files

            for (int i = 0; i < files.length; i++) {
                // The suffix test is case-sensitive, so "a.JPG" and "a.jpeg" are left out.
                if (files[i].getName().endsWith(".jpg")) {

                    Date lastModDate = new Date(files[i].lastModified());

                    ImageModel imageModel = new ImageModel();
                    imageModel.setPath(files[i].getAbsolutePath());
                    Log.e(TAG, "getFileList: " + lastModDate);
                    imageModels.add(imageModel);
                }
            }
        }
        return imageModels;
    }


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public interface OnFragmentInteractionListener {
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
