package si.Cynerio.IQube.Net;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOResult_ImageInfo;
import si.Cynerio.IQube.Data.DSOResult_KonkurencaCenik;
import si.Cynerio.IQube.Data.DSOResult_PPInRange;
import si.Cynerio.IQube.Data.DSOResult_SpremljanjeAgentov;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_PPPrejemnikAndPP;
import si.Cynerio.IQube.DataWSIQ.cRetISkl_NeprevzetiDokumenti;
import si.Cynerio.IQube.Util.Utils;

/**
 * Builds service request URLs and starts background tasks to fetch images, files, reports and
 * price data, passing results to listener callbacks.
 */
public class WebService {
	public String UserName = "ss";
	public String Password = "ss";
	public String UrlPath = "";
	public String strJezik = "sl";



	public static abstract class OnSpremljanjeAgentovListener {
		public abstract void OnStart();
		public abstract void OnError(int errorCode, String errorMessage);
		public abstract void OnSuccess(DSOResult_SpremljanjeAgentov result);
	}
	private OnSpremljanjeAgentovListener _OnSpremljanjeAgentovListener = null;

	public static abstract class OnGetiSkl_NeprevzetiDokumentiListener {
		public abstract void OnStart();
		public abstract void OnError(int errorCode, String errorMessage);
		public abstract void OnSuccess(cRetISkl_NeprevzetiDokumenti result);
	}
	private OnGetiSkl_NeprevzetiDokumentiListener _OnGetiSkl_NeprevzetiDokumentiListener = null;

	public static abstract class OnGetPPAndPrejemnikListener {
		public abstract void OnStart();
		public abstract void OnError(int errorCode, String errorMessage);
		public abstract void OnSuccess(cResWSIQ_PPPrejemnikAndPP result);
	}
	private OnGetPPAndPrejemnikListener _OnGetPPAndPrejemnikListener = null;

	public static abstract class OnGetFileListener {
		public abstract void OnStart();
		public abstract void OnError(int errorCode, String errorMessage);
		public abstract void OnSuccess(Uri resultFile);
	}
	private OnGetFileListener _OnGetFileListener = null;

	public static abstract class OnKonkurencaArtikelPodrobnoListener {
		public abstract void OnStart();
		public abstract void OnError(int errorCode, String errorMessage);
		public abstract void OnSuccess(DSOResult_KonkurencaCenik result);
	}
	private OnKonkurencaArtikelPodrobnoListener _OnKonkurencaArtikelPodrobnoListener = null;

	public static abstract class OnPPInRangeListener {
		public abstract void OnStart();
		public abstract void OnError(int errorCode, String errorMessage);
		public abstract void OnSuccess(DSOResult_PPInRange result);
	}
	private OnPPInRangeListener _OnPPInRangeListener = null;

	public static abstract class OnGetImageListener {
		public abstract void OnStart();
		public abstract void OnError(int errorCode, String errorMessage);
		public abstract void OnSuccess(Bitmap result);
	}
	private OnGetImageListener _OnGetImageListener = null;

	public static abstract class OnGetArtikelImageInfoListener {
		public abstract void OnStart();
		public abstract void OnError(int errorCode, String errorMessage);
		public abstract void OnSuccess(DSOResult_ImageInfo result);
	}
	private OnGetArtikelImageInfoListener _OnGetArtikelImageInfoListener = null;

	private final Context context;
	private final ApplicationSingletonClass asc;



	public void getMatImage(int ID) {
		String s_GetWSIQMatImage = "/s_GetMatImage".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&ImageID=").concat(Integer.toString(ID)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));

		Ws_GetImage ws = new Ws_GetImage(s_GetWSIQMatImage, context, false);
		ws.setOnResultListener(new OnGetImageListener() {
			@Override
			public void OnStart() {
				if (_OnGetImageListener != null) {
					_OnGetImageListener.OnStart();
				}
			}

			@Override
			public void OnError(int Code, String Msg) {
				if (_OnGetImageListener != null) {
					_OnGetImageListener.OnError(Code, Msg);
				}
			}

			@Override
			public void OnSuccess(Bitmap result) {
				if (_OnGetImageListener != null) {
					_OnGetImageListener.OnSuccess(result);
				}
			}
		});
		ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getImage(String imageID) {
		String sLink = "/s_GetWSIQ_Image".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&ImageID=").concat(Utils.UrlEncode(imageID)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));

		Ws_GetImage ws = new Ws_GetImage(sLink, context, false);
		ws.setOnResultListener(new OnGetImageListener() {
			@Override
			public void OnStart() {
				if (_OnGetImageListener != null) {
					_OnGetImageListener.OnStart();
				}
			}

			@Override
			public void OnError(int Code, String Msg) {
				if (_OnGetImageListener != null) {
					_OnGetImageListener.OnError(Code, Msg);
				}
			}

			@Override
			public void OnSuccess(Bitmap result) {
				if (_OnGetImageListener != null) {
					_OnGetImageListener.OnSuccess(result);
				}
			}
		});
		ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getArtikelImageInfo(int ID_Artikel) {
		String s_GetImageInfoPRArtikel = "/s_GetImageInfoArtikel".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&ArtikelID=").concat(Integer.toString(ID_Artikel)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));

		Ws_GetPriponkeImageInfo ws = new Ws_GetPriponkeImageInfo(s_GetImageInfoPRArtikel, context, false);
		ws.setOnResultListener(new OnGetArtikelImageInfoListener() {
			@Override
			public void OnStart() {
				if (_OnGetArtikelImageInfoListener != null)
					_OnGetArtikelImageInfoListener.OnStart();
			}

			@Override
			public void OnError(int Code, String Msg) {
				if (_OnGetArtikelImageInfoListener != null)
					_OnGetArtikelImageInfoListener.OnError(Code, Msg);
			}

			@Override
			public void OnSuccess(DSOResult_ImageInfo result) {
				if (_OnGetArtikelImageInfoListener != null)
					_OnGetArtikelImageInfoListener.OnSuccess(result);
			}
		});
		ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}
	public void getProdajniRegalImageInfo(String IDPRProdajniRegal) {
		String s_GetImageInfoPRProdajniRegal = "/s_GetImageInfoPRProdajniRegal".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&parProdajniRegalID=").concat(Utils.UrlEncode(IDPRProdajniRegal)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));

		Ws_GetPriponkeImageInfo ws = new Ws_GetPriponkeImageInfo(s_GetImageInfoPRProdajniRegal, context, false);
		ws.setOnResultListener(new OnGetArtikelImageInfoListener() {
			@Override
			public void OnStart() {
				if (_OnGetArtikelImageInfoListener != null)
					_OnGetArtikelImageInfoListener.OnStart();
			}

			@Override
			public void OnError(int Code, String Msg) {
				if (_OnGetArtikelImageInfoListener != null)
					_OnGetArtikelImageInfoListener.OnError(Code, Msg);
			}

			@Override
			public void OnSuccess(DSOResult_ImageInfo result) {
				if (_OnGetArtikelImageInfoListener != null)
					_OnGetArtikelImageInfoListener.OnSuccess(result);
			}
		});

		ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public String getMatImageUrl(int ID) {
		String s_GetWSIQMatImage = "/s_GetMatImage".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&ImageID=").concat(Integer.toString(ID)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
		return UrlPath.concat(s_GetWSIQMatImage);
	}

	public void getMatImageIntoFile(int ID) {
		String s_GetWSIQMatImage = "/s_GetMatImage".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&ImageID=").concat(Integer.toString(ID)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));
			String sConcatString = UrlPath.concat(s_GetWSIQMatImage);
		String fileName = Integer.toString(Math.abs(sConcatString.hashCode())) + ".imgCache";
		File fileToStoreDownloadedFile = asc.getFileOnExternalLocation(fileName);


		// if file exists just give back on success with Uri
		if(fileToStoreDownloadedFile.exists()) {
			if (_OnGetFileListener != null) {
				_OnGetFileListener.OnSuccess(Uri.fromFile(fileToStoreDownloadedFile));
			}
		}
		else {
			Ws_GetPdf ws = new Ws_GetPdf(s_GetWSIQMatImage, context, true, fileToStoreDownloadedFile.getAbsolutePath());
			ws.setOnResultListener(new OnGetFileListener() {
				@Override
				public void OnStart() {
					if (_OnGetFileListener != null) {
						_OnGetFileListener.OnStart();
					}
				}

				@Override
				public void OnError(int Code, String Msg) {
					if (_OnGetFileListener != null) {
						_OnGetFileListener.OnError(Code, Msg);
					}
				}

				@Override
				public void OnSuccess(Uri result) {
					if (_OnGetFileListener != null) {
						_OnGetFileListener.OnSuccess(result);
					}
				}
			});

			ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
		}
	}

	public void getPdfForDocument(String Dokument) {
		String s_GetDataPdfForDocument = "/s_GetData_PdfForDocument".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&Dokument=").concat(Utils.UrlEncode(Dokument)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));

		String fileName   = Dokument+".pdf";
		fileName = fileName.replaceAll("[^a-zA-Z0-9_\\-\\.]", "_");

		File fileToStoreDownloadedFile = asc.getFileOnExternalLocation(fileName);

		// if file exists just give back on success with Uri
		if(fileToStoreDownloadedFile.exists()) {
			if (_OnGetFileListener != null) {
				_OnGetFileListener.OnSuccess(Uri.fromFile(fileToStoreDownloadedFile));
			}
		}
		else {
			Ws_GetPdf ws = new Ws_GetPdf(s_GetDataPdfForDocument, context, true, fileToStoreDownloadedFile.getAbsolutePath());
			ws.setOnResultListener(new OnGetFileListener() {
				@Override
				public void OnStart() {
					if (_OnGetFileListener != null) {
						_OnGetFileListener.OnStart();
					}
				}

				@Override
				public void OnError(int Code, String Msg) {
					if (_OnGetFileListener != null) {
						_OnGetFileListener.OnError(Code, Msg);
					}
				}

				@Override
				public void OnSuccess(Uri result) {
					if (_OnGetFileListener != null) {
						_OnGetFileListener.OnSuccess(result);
					}
				}
			});

			ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
		}
	}

	public void getIQImage(String fileName) {
		String sLink = "/s_GetWSIQ_Image".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&ImageID=").concat(Utils.UrlEncode(fileName)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));

		String tmpFileName   = fileName+".jpg";
		tmpFileName = tmpFileName.replaceAll("[^a-zA-Z0-9_\\-\\.]", "_");

		File fileToStoreDownloadedFile = asc.getFileOnExternalLocation_Image(tmpFileName);

		// if file exists just give back on success with Uri
		if(fileToStoreDownloadedFile.exists()) {
			if (_OnGetFileListener != null) {
				_OnGetFileListener.OnSuccess(Uri.fromFile(fileToStoreDownloadedFile));
			}
		}
		else {
			Ws_GetPdf ws = new Ws_GetPdf(sLink, context, true, fileToStoreDownloadedFile.getAbsolutePath());
			ws.setOnResultListener(new OnGetFileListener() {
				@Override
				public void OnStart() {
					if (_OnGetFileListener != null) {
						_OnGetFileListener.OnStart();
					}
				}

				@Override
				public void OnError(int Code, String Msg) {
					if (_OnGetFileListener != null) {
						_OnGetFileListener.OnError(Code, Msg);
					}
				}

				@Override
				public void OnSuccess(Uri result) {
					if (_OnGetFileListener != null) {
						_OnGetFileListener.OnSuccess(result);
					}
				}
			});
			ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
		}
	}

	public void getKonkurenca_ArtikelPodrobniPodatki(String ArtikelOznaka) {

		String s_GetKonkurenca_ArtikelPodrobno = "/s_GetKonkurenca_ArtikelPodrobno".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&ArtikelOznaka=").concat(Utils.UrlEncode(ArtikelOznaka)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));

		Ws_KonkurencaCenik ws = new Ws_KonkurencaCenik(s_GetKonkurenca_ArtikelPodrobno, context, false);
		ws.setOnResultListener(new OnKonkurencaArtikelPodrobnoListener() {
			@Override
			public void OnStart() {
				if (_OnKonkurencaArtikelPodrobnoListener != null) {
					_OnKonkurencaArtikelPodrobnoListener.OnStart();
				}
			}

			@Override
			public void OnError(int code, String MsgError) {
				if (_OnKonkurencaArtikelPodrobnoListener != null) {
					_OnKonkurencaArtikelPodrobnoListener.OnError(code, MsgError);
				}
			}

			@Override
			public void OnSuccess(DSOResult_KonkurencaCenik result) {
				if (_OnKonkurencaArtikelPodrobnoListener != null) {
					_OnKonkurencaArtikelPodrobnoListener.OnSuccess(result);
				}
			}
		});

		ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getSpremljanjeAgentov() {
		String s_GetReport_SpremljanjeAgentovDnevno = "/s_GetReport_SpremljanjeAgentovDnevno".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));

		Ws_SpremljanjeAgentov ws = new Ws_SpremljanjeAgentov( s_GetReport_SpremljanjeAgentovDnevno, context, false);
		ws.setOnResultListener(new OnSpremljanjeAgentovListener() {
			@Override
			public void OnStart() {
				if (_OnSpremljanjeAgentovListener != null) {
					_OnSpremljanjeAgentovListener.OnStart();
				}
			}

			@Override
			public void OnError(int code, String MsgError) {
				if (_OnSpremljanjeAgentovListener != null) {
					_OnSpremljanjeAgentovListener.OnError(code, MsgError);
				}
			}

			@Override
			public void OnSuccess(DSOResult_SpremljanjeAgentov result) {
				if (_OnSpremljanjeAgentovListener != null) {
					_OnSpremljanjeAgentovListener.OnSuccess(result);
				}
			}
		});

		ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getPPInRange(double currLatitude, double currLongitude, double distancuInKM) {
		String s_GetReport_ProstiPPInRange = "/s_GetReport_ProstiPPInRange2".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik)).
				concat("&Latitude=").concat(Double.toString(currLatitude)).
				concat("&Longitude=").concat(Double.toString(currLongitude)).
				concat("&DistanceInKM=").concat(Double.toString(distancuInKM));
		Ws_PPInRange ws = new Ws_PPInRange( s_GetReport_ProstiPPInRange, context, false);
		ws.setOnResultListener(new OnPPInRangeListener() {
			@Override
			public void OnStart() {
				if (_OnPPInRangeListener != null) {
					_OnPPInRangeListener.OnStart();
				}
			}

			@Override
			public void OnError(int code, String MsgError) {
				if (_OnPPInRangeListener != null) {
					_OnPPInRangeListener.OnError(code, MsgError);
				}
			}

			@Override
			public void OnSuccess(DSOResult_PPInRange result) {
				if (_OnPPInRangeListener != null) {
					_OnPPInRangeListener.OnSuccess(result);
				}
			}
		});

		ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getPPAndPrejemnik(int PPID, int PrejemnikID) {
		String s_GetWSIQPrejemnikAndPP = "/s_GetWSIQ_PrejemnikAndPP".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik)).
				concat("&PPID=").concat(Integer.toString(PPID)).
				concat("&PrejemnikID=").concat(Integer.toString(PrejemnikID));
		Ws_GetPrejemnikAndPP ws = new Ws_GetPrejemnikAndPP( s_GetWSIQPrejemnikAndPP, context, false);
		ws.setOnResultListener(new OnGetPPAndPrejemnikListener() {
			@Override
			public void OnStart() {
				if (_OnGetPPAndPrejemnikListener != null) {
					_OnGetPPAndPrejemnikListener.OnStart();
				}
			}

			@Override
			public void OnError(int code, String MsgError) {
				if (_OnGetPPAndPrejemnikListener != null) {
					_OnGetPPAndPrejemnikListener.OnError(code, MsgError);
				}
			}

			@Override
			public void OnSuccess(cResWSIQ_PPPrejemnikAndPP result) {
				if (_OnGetPPAndPrejemnikListener != null) {
					_OnGetPPAndPrejemnikListener.OnSuccess(result);
				}
			}
		});

		ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

	public void getiSkl_NeprevzetiDokumeti() {
		String s_iSKL_GetNeprevzete = "/s_iSKL_GetNeprevzete".
				concat("?UserName=").concat(Utils.UrlEncode(this.UserName)).
				concat("&Password=").concat(Utils.UrlEncode(this.Password)).
				concat("&strJezik=").concat(Utils.UrlEncode(this.strJezik));

		Ws_GetIskl_NeprevzetiDokumenti ws = new Ws_GetIskl_NeprevzetiDokumenti(s_iSKL_GetNeprevzete, context, false);
		ws.setOnResultListener(new OnGetiSkl_NeprevzetiDokumentiListener() {
			@Override
			public void OnStart() {
				if (_OnGetiSkl_NeprevzetiDokumentiListener != null) {
					_OnGetiSkl_NeprevzetiDokumentiListener.OnStart();
				}
			}

			@Override
			public void OnError(int code, String MsgError) {
				if (_OnGetiSkl_NeprevzetiDokumentiListener != null) {
					_OnGetiSkl_NeprevzetiDokumentiListener.OnError(code, MsgError);
				}
			}

			@Override
			public void OnSuccess(cRetISkl_NeprevzetiDokumenti result) {
				if (_OnGetiSkl_NeprevzetiDokumentiListener != null) {
					_OnGetiSkl_NeprevzetiDokumentiListener.OnSuccess(result);
				}
			}
		});

		ws.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UrlPath);
	}

}
