/*
 * Removes downloaded documents: it fetches their DocumentState rows from RouteStopRepository, then
 * deletes each file on disk and then its row.
 */
package com.dalrolio.android.emobile.util;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.db.entity.DocumentState;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;

import java.io.File;
import java.util.List;

public class DocumentUtils {
    public static String logTag = "DocumentUtils";
    /**
     * Each document is handled on its own. If one document throws, the error is logged and the
     * loop moves on to the next. The row is deleted even when file.delete returns false, which is
     * shown only in the log line.
     */
    public static void deleteDocumentFiles(RouteStopRepository mWorkRepo, List<DocumentState> listDocument){
        for(DocumentState document:listDocument){
            try {
                File file = new File(document.getDocUrl());
                LogUtil.i(logTag, "Delete FileName:" + file.getName() + " : " + file.delete());
                mWorkRepo.deleteDocumentState(document);
            }catch(Exception e){
                LogUtil.e(logTag, e);
            }
        }
    }
    public static void deleteDownloadedDocuments(){

        CoreApplication app = CoreApplication.getsInstance();
        RouteStopRepository mWorkRepo = new RouteStopRepository(app.getExecutors(), app.getDatabase());


        // The deletion runs inside the callback, once the repository delivers the list of
        // downloaded documents.
        mWorkRepo.getDownloadedDocuments(listDocument -> deleteDocumentFiles(mWorkRepo, listDocument));
    }
}
