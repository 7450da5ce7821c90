package helper;

import liveclass.CheckLiveClassUseCase;
import liveclass.LoadLiveClassesUseCase;

/**
 * The live-class list's loading and outdated check, which DaggerLiveClassListComponent hands to
 * LiveClassListFragment beside its presenter; nothing calls it further.
 */
public class ListHelper {
    final LoadLiveClassesUseCase loadUseCase;
    final CheckLiveClassUseCase checkUseCase;

    public ListHelper(LoadLiveClassesUseCase loadUseCase, CheckLiveClassUseCase checkUseCase) {
        this.loadUseCase = loadUseCase;
        this.checkUseCase = checkUseCase;
    }
}
