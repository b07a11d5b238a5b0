/*
 * Defines a callback interface, extending Android's IInterface, for lifecycle events, activity
 * results, saved and restored state, a wrapped result, and cancellation or completion; every
 * method declares RemoteException.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCallback extends IInterface
{

	void onStart() throws RemoteException;

	void onStop() throws RemoteException;

	void onActivityResult(int requestCode, int resultCode, Intent data) throws RemoteException;

	void onPause() throws RemoteException;

	void onRestoreState(Bundle savedState) throws RemoteException;

	void onDestroy() throws RemoteException;

	void onBackPressed() throws RemoteException;

	void onFinish() throws RemoteException;

	void onAttach() throws RemoteException;

	/**
	 * This is the only method here that returns a value; all the others are void.
	 */
	boolean isReady() throws RemoteException;

	void onSaveState(Bundle outState) throws RemoteException;

	void onResult(wrapper.ObjectWrapper result) throws RemoteException;

	void onCancel() throws RemoteException;

	void onComplete() throws RemoteException;
}
