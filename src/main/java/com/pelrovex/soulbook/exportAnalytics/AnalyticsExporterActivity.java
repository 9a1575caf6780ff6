/*
 * Screen with two buttons bound through ButterKnife. The Android button reads every document in
 * Firestore under android/{uid}/Contact_Sync_Completed, where uid comes from the stored user id.
 * It writes them as one JSON file in the app's external files area. The read is asynchronous: the
 * click handler returns at once, the file is written from the completion listener, and failures
 * are logged from the failure listener.
 */
package com.pelrovex.soulbook.exportAnalytics;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvavio.Utils.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.Utils;

import in.dorvavio.mobile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AnalyticsExporterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analytics_exporter);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.buttonAndroid)
    public void getAndroid() {

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Turns on Firestore's local persistence, so results can come from the on-device cache as
        // well as the server.
        db.setFirestoreSettings(new FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true)
                .build());
        // The document id comes from a stored preference value passed through Utils.maskString.
        String uid = Utils.maskString(SharedPreferenceUtil.getInstance().getUserId());

        Query contactCollection = db
                .collection("android")
                .document(uid)
                .collection("Contact_Sync_Completed");

        OnCompleteListener<QuerySnapshot> contactsCallback = new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {


                // An unsuccessful task writes nothing here; its exception reaches the failure
                // listener attached below.
                if (task.isSuccessful()) {
                    try {
                        File directory;
                        QuerySnapshot querySnapshot = task.getResult();
                        List<DocumentSnapshot> documents = querySnapshot.getDocuments();
                        // With no documents the file is still written and contains {}.
                        JSONObject jsonObject = new JSONObject();
                        for (DocumentSnapshot d : documents) {

                            Map<String, Object> data = d.getData();

                            String json = new Gson().toJson(data);
                            // Each entry is keyed by document id and holds the Gson text of that
                            // document's fields, so values are JSON strings rather than nested
                            // objects: a document abc with field n = 1 gives key abc with the
                            // string {"n":1} as its value.
                            jsonObject.put(d.getId(), json);
                        }

                        // App-specific external directory named AppExports; each export replaces
                        // android.json there, since FileOutputStream opens the file without
                        // append.
                        directory = getExternalFilesDir("AppExports");
                        File file = new File(directory, "android.json");
                        FileOutputStream fos = new FileOutputStream(file);
                        // The finally block closes the stream even when the write throws; that
                        // exception then goes to the catch below and is logged.
                        try {
                            fos.write(jsonObject.toString().getBytes());
                        } finally {
                            fos.close();
                        }
                    } catch (Exception exception) {
                        Logger.logException(exception);
                    }
                }
            }
        };

        OnCompleteListener<DocumentSnapshot> onCompleteListener = new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    Map<String, Object> data = document.getData();
                    String json = new Gson().toJson(data);
                    com.pritelor.android.app.utils.Logger.d(json);
                }
            }
        };

        // contactsCallback is attached to the query and writes the file. The onCompleteListener
        // object above is created but not registered.
        contactCollection.get().addOnCompleteListener(contactsCallback)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        Logger.logException(exception);
                    }
                });
    }

    @OnClick(R.id.buttonIos)
    public void getIos() {
    }
}
