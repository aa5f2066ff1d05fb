/*
 * Tracks up to eight downloadable data packs, each stored in a slot of a fixed array.
 * registerDatapack fills the first free slot and checks whether the pack's file is already on disk
 * at the expected size. startDownload attaches a FileDownloader that reports back to this manager
 * through onDownloadFinished. That callback finds the slot by comparing downloader references,
 * decides completion again from the file on disk, clears the downloader and passes the slot and
 * error ordinal to native code. The getters and actions take a slot index and return empty, zero
 * or false for an index out of range or an empty slot.
 */
package com.Lanberex.OEJavaLib;

import java.io.File;

public class OEJavaDataDownloadManager implements DownloadListener {
    /**
     * Slots are filled in order and nothing ever sets one back to null, so at most eight packs can
     * be registered over the manager's lifetime.
     */
    private final int slotCount = 8;
    private DownloadInfo[] slots;
    private String localDataPath;
    private String remoteBaseUrl;

    public OEJavaDataDownloadManager(String localDir, String baseUrl) {
        slots = new DownloadInfo[slotCount];
        localDataPath = localDir;
        remoteBaseUrl = baseUrl;
    }

    /**
     * Returns the first null index, or slotCount when all are full. Because slots fill in order
     * and are never emptied, this also equals the number of registered packs, which
     * OEJavaEngine.getSoundCount relies on.
     */
    public final int findFreeSlot() {
        for (int i = 0; i < slotCount; ++i)
            if(slots[i] == null) {
                return i;
            }
        return slotCount; // no free slots
    }

    /**
     * Fills the first free slot and returns it, or -1 when every slot is taken. A pack whose file
     * already stands in the local folder at the expected size reads installed.
     */
    public final int registerDatapack(String name, String description, String fileName, int fileSize, boolean required) {
        int slot = findFreeSlot();
        if (slot >= slotCount) {
            return -1;
        }

        DownloadInfo info = new DownloadInfo();
        info.name = name;
        info.description = description;
        info.fileName = fileName;
        info.expectedSize = fileSize;
        info.required = required;
        info.expansionManager = this;
        // The file name is appended straight to localDataPath, so that path must end with a
        // separator; OEJavaEngine passes one ending in "/".
        File f = new File(localDataPath + fileName);
        // Any size mismatch counts as not installed; for example, a 900-byte file where 1000 bytes
        // are expected.
        info.completed = f.exists() && f.length() == fileSize;
        slots[slot] = info;
        return slot;
    }

    public final int findSlotByName(String name) {
        for (int i = 0; i < slotCount; ++i) {
            if (slots[i] == null) {
                continue;
            }

            // The first match wins, so a name registered twice always resolves to the lower slot.
            // A null name throws here.
            if (name.equals(slots[i].name))
                return i;
        }

        return -1;
    }

    @Override
    public final void onDownloadFinished(FileDownloader downloader) {
        // find the slot that the downloader just handled
        int slot = -1;
        // Slots are matched by reference. A callback from a downloader that a later startDownload
        // replaced, or that deleteDatapack cleared, finds no slot and is ignored.
        for(int i=0; i<slotCount; ++i) {
            if(slots[i]==null)
                continue; // free slot
            if(slots[i].downloader==downloader) {
                slot=i;
                break;
            }
        }

        // The native side receives the DownloadError ordinal, so that enum's declaration order is
        // part of the contract; ERROR_NONE is 0.
        if(slot>=0) {
            // get current download state
            DownloadError state=slots[slot].downloader.getError();

            // the pack is installed if the file exists with the expected size
            File f=new File(slots[slot].expansionManager.localDataPath+slots[slot].fileName);
            // Completion depends on the file on disk, not on the reported error; a full-size file
            // counts as installed even if an error was reported.
            slots[slot].completed = f.exists() && f.length()==slots[slot].expectedSize;

            // the download thread is done
            slots[slot].downloader=null;

            // notify game code
            JNIDDLDownloadThreadFinished(slot, state.ordinal());
        }
    }

    public final boolean isSlotInstalled(int slot) {
        if(slot<0 || slot>=slotCount || slots[slot]==null) return false;
        return slots[slot].completed;
    }

    public final void startDownload(int slot) {
        if(slot<0 || slot>=slotCount || slots[slot]==null) return;
        // The slot is marked not installed first, so progress and isSlotInstalled describe the new
        // download rather than an older file.
        slots[slot].completed=false;
        slots[slot].downloader=null;
        // fileName is appended to both the remote base and the local directory, so it must be a
        // relative name.
        slots[slot].downloader=new FileDownloader(this, remoteBaseUrl + slots[slot].fileName, localDataPath + slots[slot].fileName, slots[slot].expectedSize);
    }

    /**
     * Returns true when no packs are registered or none of them is required.
     */
    public final boolean allRequiredInstalled() {
        for (int i = 0; i < slotCount; ++i) {
            if (slots[i] == null) {
                continue;
            }

            if (slots[i].required && !slots[i].completed) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns a percentage. While a downloader is attached, the result is bytes done over total,
     * with a floor of 0.1 so a started download never reads 0. For example, 250 of 1000 bytes
     * gives 25.0, and a total of 0 gives 0.0, which is raised to 0.1. With no downloader the
     * result is 100 for an installed pack and 0 otherwise.
     */
    public final float getDownloadProgress(int slot) {
        if(slot<0 || slot>=slotCount || slots[slot]==null) return 0.0f;
        if(slots[slot].downloader!=null) {
            // If the try block throws, result keeps this starting value and 100 is returned.
            float result=100.0f;
            try {
                int total=slots[slot].downloader.getTotalBytes();
                int progress=slots[slot].downloader.getDownloadedBytes();
                if(total>0)
                    result=(progress/(float) total)*100.0f;
                else
                    result=0.0f;
            }
            catch(Exception ignored) {
                // avoid errors because the program may overwrite the downloader variable between the previous two statements
            }
            if(result<0.1f) result=0.1f;
            return result;
        }
        return (slots[slot].completed) ? 100.0f : 0.0f;
    }

    /**
     * Removes the file but keeps the slot registered, so the same slot can be downloaded again.
     * Only the reference to a running downloader is cleared.
     */
    public final void deleteDatapack(int slot) {
        if(slot<0 || slot>=slotCount || slots[slot]==null) return;
        File f=new File(slots[slot].expansionManager.localDataPath+slots[slot].fileName);
        if(f.exists()) f.delete();
        slots[slot].downloader=null;
        slots[slot].completed=false;
    }

    /**
     * This getter and those below return "", 0 or false for a bad or empty slot instead of
     * throwing.
     */
    public final String getDatapackName(int slot) {
        if(slot<0 || slot>=slotCount || slots[slot]==null) return "";
        return slots[slot].name;
    }

    public final int getFileSize(int slot) {
        if(slot<0 || slot>=slotCount || slots[slot]==null) return 0;
        return slots[slot].expectedSize;
    }

    public final boolean isRequired(int slot) {
        if(slot<0 || slot>=slotCount || slots[slot]==null) return false;
        return slots[slot].required;
    }

    public final String getDescription(int slot) {
        if(slot<0 || slot>=slotCount || slots[slot]==null) return "";
        return slots[slot].description;
    }

    public final String getFileName(int slot) {
        if(slot<0 || slot>=slotCount || slots[slot]==null) return "";
        return slots[slot].fileName;
    }

    /**
     * Native callback that receives the slot index and the DownloadError ordinal.
     */
    private static native void JNIDDLDownloadThreadFinished(int slot, int state);
}
