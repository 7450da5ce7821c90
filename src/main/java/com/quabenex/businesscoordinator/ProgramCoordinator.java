/*
 * Loads the program list from the backend or from the local cache. getProgramsFromServer fetches
 * the list with a GET, writes every program to the database and copies the backend update record
 * for "Program" into the local update table. getProgramsFromDatabase reads the cache back. When
 * LastUpdatesCoordinator reports that "Program" needs a sync, it deletes all programs and returns
 * an empty list instead.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.R;
import com.quabenex.entity.LastUpdate;
import com.quabenex.entity.Program;
import com.quabenex.entity.ProgramInformation;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;
import com.quabenex.integrator.DatabaseIntegrator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ProgramCoordinator extends BaseBusinessCoordinator {

    private final Context mContext;
    private final BackendIntegrator mBackendIntegrator;
    private final DatabaseIntegrator mDatabaseIntegrator;
    private final LastUpdatesCoordinator mLastUpdatesCoordinator;


    public ProgramCoordinator(Context context) {
        mContext = context;
        mBackendIntegrator = new BackendIntegrator(mContext);
        mDatabaseIntegrator = new DatabaseIntegrator(mContext);
        mLastUpdatesCoordinator = new LastUpdatesCoordinator(mContext);
    }

    public OperationResult<List<ProgramInformation>> getProgramsFromServer() {

        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_get_program);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

        BackendOperationDescriptor operationDescriptor = new BackendOperationDescriptor(url, "GET", 0, appToken,
                sessionToken);

        OperationResult<BTJSONObject> operationResult = mBackendIntegrator.executeOperation(operationDescriptor);

        OperationResult<List<ProgramInformation>> downloadOperationResult = new OperationResult<List<ProgramInformation>>();
        OperationError downloadError = operationResult.getOperationError();

        if (downloadError != null) {
            downloadOperationResult.setError(downloadError);
        } else {

            // When the reply has no Programs array, neither a result nor an error is set, and
            // nothing is written to the database.
            JSONArray jsonArrayProgram = operationResult.getResult().optJSONArray("Programs");

            if (jsonArrayProgram != null) {
    
                
                // The returned list holds a single ProgramInformation built from the whole array,
                // and its description is then overwritten with a fixed Portuguese heading. The
                // per-program Program objects below are built separately and are used only for
                // storage.
                List<ProgramInformation> programsInformation = new ArrayList<>();
                programsInformation.add(new ProgramInformation(jsonArrayProgram, mContext));
                programsInformation.get(0).description = "Escolha seu Programa";
                
                List<Program> programsForJson = new ArrayList<>();
    
                for (int i = 0; i < jsonArrayProgram.length(); i++) {
                    // optJSONObject returns null for an entry that is not an object, and that null
                    // is passed straight to the Program constructor.
                    programsForJson.add(new Program(jsonArrayProgram.optJSONObject(i), mContext));
                }
    
                mDatabaseIntegrator.insertPrograms(programsForJson);
    
                // Update last program sync time
                Cursor c = mDatabaseIntegrator.getLastBackendUpdate("Program");
    
                if (c != null) {
                    try {
                        if (c.moveToFirst()) {
                            LastUpdate lastUpdateProgram = new LastUpdate(c);
    
                            mDatabaseIntegrator.insertLastLocalUpdate(lastUpdateProgram);
                        }
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }
                }
    
                downloadOperationResult.setResult(programsInformation);
            }
        }

        return downloadOperationResult;
    }

    /**
     * Returns at most one ProgramInformation built from the cursor. An empty or null cursor gives
     * an empty list, and a cache that needs a sync is deleted instead of returned.
     */
    public List<ProgramInformation> getProgramsFromDatabase() {
        
        Cursor c = mDatabaseIntegrator.getPrograms();

        List<ProgramInformation> programsInformation = new ArrayList<>();

        if (c != null) {
            try {
                if (c.moveToFirst()) {

                    // needSync is only consulted when the cursor has at least one row, so an empty
                    // cache is never cleared here.
                    if (!mLastUpdatesCoordinator.needSync("Program")) {
                        programsInformation.add(new ProgramInformation(c));
                    }else{
                        mDatabaseIntegrator.deleteAllPrograms();
                    }
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }

        return programsInformation;
    }
}
