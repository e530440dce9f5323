/*
 * Abstract base that keeps the Android Context it was built with, plus a set of callback slots
 * that subclasses read through protected fields. Each setter only stores one listener and replaces
 * whatever was set before. Nothing here checks for null, so a field stays null until its setter
 * runs. The nested abstract listener classes define the callback shapes: a start call, a success
 * call carrying the result, an error call with a message, and for insert and update a progress
 * call.
 */
package si.Cynerio.IQube.DataBase;

import android.content.Context;

import java.util.ArrayList;

import si.Cynerio.IQube.DataWSIQ.cRetAkcijskiSetWithRelacijske;
import si.Cynerio.IQube.WSIQ.cParChunkDBInfo;

public abstract class BusBase
{
  protected OnFetchRecordsWithChunkListener mOnFetchRecordsWithChunkListener;
  protected OnFetchRecordsListener          mOnFetchRecordsListener;
  /**
   * Delete callbacks reuse the OnInsertListener shape, so their progress arrives as total and
   * current counts.
   */
  protected OnInsertListener                mOnDeleteListener;
  protected OnFetchAkcijskiSetListener      mOnFetchAkcijskiSetListener;

  /**
   * This field is final, so it is fixed at construction and getContext returns it unchanged.
   */
  private final Context oContext;

  public BusBase(Context oContext)
  {
    this.oContext = oContext;
  }

  public void setOnFetchAkcijskiSetListener(OnFetchAkcijskiSetListener listener)
  {
    this.mOnFetchAkcijskiSetListener = listener;
  }
  public void setOnFetchRecordsWithChunkListener(OnFetchRecordsWithChunkListener listener)
  {
    this.mOnFetchRecordsWithChunkListener = listener;
  }

  public void setOnDeleteListener(OnInsertListener listener)
  {
    this.mOnDeleteListener = listener;
  }

  public void setOnFetchRecordsListener(OnFetchRecordsListener listener)
  {
    this.mOnFetchRecordsListener = listener;
  }

  public Context getContext()
  {
    return oContext;
  }

  /**
   * Progress is given as two ints, total and current; for example, OnProgress(40, 10) after ten of
   * forty items.
   */
  public static abstract class OnInsertListener
  {
    public abstract void OnStart();
    public abstract void OnSuccess();
    public abstract void OnError(String errorMessage);
    public abstract void OnProgress(int total, int current);
  }
  public static abstract class OnUpdateListener
  {
    public abstract void OnStart();
    public abstract void OnSuccess(Boolean result);
    public abstract void OnError(String errorMessage);
    /**
     * Progress here is reported as three strings rather than as counts.
     */
    public abstract void OnProgress(String source, String target, String status);
  }

  public static abstract class OnFetchAkcijskiSetListener
  {
    public abstract void OnStart();
    public abstract void OnSuccess(cRetAkcijskiSetWithRelacijske records);
    public abstract void OnError(String errorMessage);
  }

  public static abstract class OnFetchRecordsListener
  {
    public abstract void OnStart();
    public abstract void OnSuccess(ArrayList<?> records);
    public abstract void OnError(String errorMessage);
  }

  public static abstract class OnFetchRecordsWithChunkListener
  {
    public abstract void OnStart();
    /**
     * Success hands back the records together with a cParChunkDBInfo passed in the same call.
     */
    public abstract void OnSuccess(ArrayList<?> records, cParChunkDBInfo ChunkInfo);
    public abstract void OnError(String errorMessage);
  }

  public static abstract class OnASyncTaskComplete
  {
    public abstract void OnEnd();
  }
}
