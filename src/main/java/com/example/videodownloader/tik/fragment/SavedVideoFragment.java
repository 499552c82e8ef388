/*
 * Shows the .mp4 files from a Videos folder under the public Downloads directory, newest first, in
 * a two-column grid. Each video is paired with an expected thumbnail path, and a tap opens it in
 * PlayVideoFullscreenActivity. Each onCreateView rescans the folder into videoModels. It then
 * either gives that list to the adapter the fragment keeps or builds a new adapter in
 * loadAllVideo. The click listener looks rows up in videoModels by adapter position, so the list
 * and the adapter must keep the same order.
 */
package com.example.videodownloader.tik.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.videodownloader.tik.activity.PlayVideoFullscreenActivity;
import com.example.videodownloader.tik.adapter.VideoFileAdapter;
import com.example.videodownloader.tik.b.OnItemClickListener;
import com.example.videodownloader.tik.database.a.VideoModel;
import com.videodownloaderforsharechat.sharechatvideodownloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public class SavedVideoFragment extends Fragment {
    RecyclerView rViewVideos;
    TextView tvNoAudio;
    /**
     * Filled by getFileList in onCreateView and read by position from the click listener.
     * Reassigning it without also setting the adapter's list lets the rows and the lookups fall
     * out of step.
     */
    ArrayList<VideoModel> videoModels;
    VideoFileAdapter videoFileAdapter;

    private static final String TAG = "SavedVideoFragment";


    public static SavedVideoFragment newInstance(String param1, String param2) {
        SavedVideoFragment fragment = new SavedVideoFragment();

        return fragment;
    }

    public SavedVideoFragment() {
        // Required empty public constructor
    }


    private OnFragmentInteractionListener mListener;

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
        View view = inflater.inflate(R.layout.fragment_saved_video, container, false);

        rViewVideos = (RecyclerView) view.findViewById(R.id.rViewVideos);
        tvNoAudio = (TextView) view.findViewById(R.id.tvNoAudio);

        // Read from disk on every view creation, so videos saved while the view was gone appear.
        videoModels=getFileList();
        Log.e("Video Size",videoModels.size()+"");

        if (videoFileAdapter != null) {
            // A recreated view hands the fresh list to the adapter that the fragment keeps.
            videoFileAdapter.videoModels = videoModels;
            videoFileAdapter.notifyDataSetChanged();
        } else {
            loadAllVideo();
        }
        // On the first view, loadAllVideo has just set a three-column grid. This call replaces it,
        // so two columns show.
        rViewVideos.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rViewVideos.setAdapter(videoFileAdapter);

        if (videoFileAdapter!=null)
            videoFileAdapter.notifyDataSetChanged();
        else
            loadAllVideo();

        // Also reached when the folder is missing, since getFileList then returns an empty list.
        if (videoModels.size()==0) {
            rViewVideos.setVisibility(View.GONE);
            tvNoAudio.setVisibility(View.VISIBLE);
        } else {
            rViewVideos.setVisibility(View.VISIBLE);
            tvNoAudio.setVisibility(View.GONE);
        }

        return view;
    }


    private void loadAllVideo() {
        rViewVideos.setLayoutManager(new GridLayoutManager(getContext(), 3));
        videoFileAdapter = new VideoFileAdapter(videoModels, getContext(), new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The listener reads the fragment's field, not the list given to the adapter
                // constructor, so it sees whatever list onCreateView last stored.
                VideoModel mp4FileModel = videoModels.get(position);
                Intent intent = new Intent(getContext(), PlayVideoFullscreenActivity.class);
                // The key comes from the vid_data string resource, so PlayVideoFullscreenActivity
                // must read the extra under that same key. This putExtra overload requires
                // VideoModel to be Serializable or Parcelable.
                intent.putExtra(getResources().getString(R.string.vid_data), mp4FileModel);
                startActivity(intent);
            }
        });
        rViewVideos.setAdapter(videoFileAdapter);
    }


    // fetch all file list
    public ArrayList<VideoModel> getFileList() {
        ArrayList<VideoModel> videoModels = new ArrayList<>();


        // Resolves to <Downloads>/<app_name string>/Videos. Thumbnails are expected in its .thumb
        // subfolder.
        String mpath = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)) + File.separator + getResources().getString(com.ironsource.sdk.mediation.R.string.app_name) + "/Videos";//Getting the path from the sdcard.
        Log.e("Path", "Path: " + mpath);

        File mDirectory = new File(mpath);//Getting a file within the dir.
        // Null when the folder is missing, is not a directory, or cannot be read. The null checks
        // below then leave the list empty.
        File[] files = mDirectory.listFiles(); //Getting an array of feiles within the files.
        //Checking for Nulls.
        if (files != null && files.length > 0) {
            // Newest first: 2000 ms against 1000 ms returns -1, so the newer file goes ahead. Ties
            // return 0 and keep listFiles order, because Arrays.sort on objects is stable.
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

            String mpathThum = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/" + getResources().getString(com.ironsource.sdk.mediation.R.string.app_name) + "/Videos/.thumb/"));//Getting the path from the sdcard.

            Date lastModDate;

            long time= System.currentTimeMillis();
            File file = new File(mpathThum + "/IMG_" + time+".jpg");
            String.valueOf(file);

            for (int i = 0; i < files.length; i++) {

                // The suffix test is case-sensitive, so "clip.MP4" is skipped.
                if (files[i].getName().endsWith(".mp4")) {
                    lastModDate = new Date(files[i].lastModified());
                    VideoModel videoModel = new VideoModel();

                    // thumbnails sit in a ".thumb" folder beside the video, named IMG_ instead of VIDEO_
                    String newThumb = files[i].getName().replace(".mp4", ".jpg").replace("VIDEO_", "IMG_");


                    // For /x/Videos/VIDEO_12.mp4 this gives /x/Videos/.thumb/IMG_12.jpg. replace
                    // changes every occurrence in the name. The thumbnail's existence is never
                    // checked, so a missing image still gets a path.
                    videoModel.setThumbPath(files[i].getParentFile().getAbsolutePath() + "/.thumb/" + newThumb);
                    videoModel.setVideoPath(files[i].getAbsolutePath());
                    Log.e(TAG, "getFileList: " + lastModDate);
                    // Added in sorted order, so row 0 is the most recently modified video.
                    videoModels.add(videoModel);
                }
            }
        }

        return videoModels;
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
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
