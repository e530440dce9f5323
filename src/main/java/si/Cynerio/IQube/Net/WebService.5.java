package si.Cynerio.IQube.Net;

import android.content.Context;
import android.os.AsyncTask;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import si.Cynerio.IQube.ApplicationSingletonClass;
import si.Cynerio.IQube.Data.DSOPPKontakt;
import si.Cynerio.IQube.Data.DSOResult_AgentTocke;
import si.Cynerio.IQube.Data.DSOResult_PPKontakt;
import si.Cynerio.IQube.Data.DSOResult_Update;
import si.Cynerio.IQube.Data.DSOResult_VrednostNarocil;
import si.Cynerio.IQube.Data.ProdajniRegal.cRes_ProdajniRegal;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_AgentAktivnostObdobje;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_AgentObisk;
import si.Cynerio.IQube.DataWSIQ.cResWSIQ_Artikel;
import si.Cynerio.IQube.Util.Utils;

public class WebService {
	public String UserName = "ss";
	public String Password = "ss";
	public String UrlPath = "";
	public String strJezik = "sl";

	private final Context context;
    private final ApplicationSingletonClass asc;

	// listeners ------------------------------------------------------------------------------------------------------

    private OnProdajniRegalListener _OnProdajniRegalListener = null;
    public abstract static class OnProdajniRegalListener {
        public abstract void OnSuccess(cRes_ProdajniRegal result);
        public abstract void OnError(int errorCode, String errorText);
        public abstract void OnStart();
    }

    private OnAgentAktivnostObdobjeListener _OnAgentAktivnostObdobjeListener = null;
    public abstract static class OnAgentAktivnostObdobjeListener {
        public abstract void OnSuccess(cResWSIQ_AgentAktivnostObdobje result);
        public abstract void OnError(int errorCode, String errorText);
        public abstract void OnStart();
    }

    private OnAgentTockelListener _OnAgentTockelListener = null;
    public abstract static class OnAgentTockelListener {
        public abstract void OnSuccess(DSOResult_AgentTocke result);
        public abstract void OnError(int errorCode, String errorText);
        public abstract void OnStart();
    }

    private OnWSIQAgentObiskiListener _OnWSIQAgentObiskiListener = null;
    public abstract static class OnWSIQAgentObiskiListener {
        public abstract void OnSuccess(cResWSIQ_AgentObisk result);
        public abstract void OnError(int errorCode, String errorText);
        public abstract void OnStart();
    }

    private OnVrednostNarocilListener _OnVrednostNarocilListener = null;
    public abstract static class OnVrednostNarocilListener {
        public abstract void OnSuccess(DSOResult_VrednostNarocil result);
        public abstract void OnError(int errorCode, String errorText);
        public abstract void OnStart();
    }

    private OnPPKontaktiListener _OnPPKontaktiListener = null;
    public abstract static class OnPPKontaktiListener {
        public abstract void OnSuccess(DSOResult_PPKontakt result);
        public abstract void OnError(int errorCode, String errorText);
        public abstract void OnStart();
    }

    private OnUpdateGeneralListener _OnUpdateGeneralListener = null;
    public abstract static class OnUpdateGeneralListener {
        public abstract void OnSuccess(DSOResult_Update result);
        public abstract void OnError(int errorCode, String errorText);
        public abstract void OnStart();
    }

    private OnArtikelSingleRecordListener _OnArtikelSingleRecordListener = null;
    public abstract static class OnArtikelSingleRecordListener {
        public abstract void OnSuccess(cResWSIQ_Artikel result);
        public abstract void OnError(int errorCode, String errorText);
        public abstract void OnStart();
    }
    // ----------------------------------------------------------------------------------------------------------------


    public void get_PPKontakti(int parPPID_Partner) {
        String urlParameters =
                "/s_GetPPKontakti"
                        .concat("?UserName=").concat(Utils.UrlEncode(UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(Password))
                        .concat("&PPID=").concat(Integer.toString(parPPID_Partner))
                        .concat("&strJezik=").concat(Utils.UrlEncode(strJezik));

        Ws_PPKontakti up = new Ws_PPKontakti(urlParameters, context, false);
        up.setOnResultListener(new OnPPKontaktiListener() {

            @Override
            public void OnSuccess(DSOResult_PPKontakt result) {
                if (_OnPPKontaktiListener != null) {
                    _OnPPKontaktiListener.OnSuccess(result);
                }
            }

            @Override
            public void OnError(int errorCode, String errorText) {
                if (_OnPPKontaktiListener != null) {
                    _OnPPKontaktiListener.OnError(errorCode, errorText);
                }
            }

            @Override
            public void OnStart() {
                if (_OnPPKontaktiListener != null) {
                    _OnPPKontaktiListener.OnStart();
                }
            }

        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { UrlPath });
    }


    private class clocSavePPkontakt {
        public String UserName, Password, strJezik;
        public DSOPPKontakt strPPKontakt;
    }

    public void setPPKontakt_Save(DSOPPKontakt parPPKontakt) {

        clocSavePPkontakt strReturn = new clocSavePPkontakt();
        strReturn.UserName = this.UserName;
        strReturn.Password = this.Password;
        strReturn.strJezik = this.strJezik;
        strReturn.strPPKontakt = parPPKontakt;

        ObjectMapper mapper = new ObjectMapper();

        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String strMessageBody = "";
        String locUrlPath = "/jSetPPKontakt";

        try {
            strMessageBody = mapper.writeValueAsString(strReturn);

        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        Ws_GeneralUpdateJsonPost up= new Ws_GeneralUpdateJsonPost(locUrlPath, context, 0, strMessageBody);
        up.setOnResultListener(new OnUpdateGeneralListener() {

            @Override
            public void OnSuccess(DSOResult_Update result) {
                if (_OnUpdateGeneralListener != null) {
                    _OnUpdateGeneralListener.OnSuccess(result);
                }
            }

            @Override
            public void OnError(int errorCode, String errorText) {
                if (_OnUpdateGeneralListener != null) {
                    _OnUpdateGeneralListener.OnError(errorCode, errorText);
                }
            }

            @Override
            public void OnStart() {
                if (_OnUpdateGeneralListener != null) {
                    _OnUpdateGeneralListener.OnStart();
                }
            }
        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { UrlPath });
    }


    public void get_ProdajniRegaliPrejemnika(int parPPID_Partner) {
        String urlParameters =
                "/s_GetProdajniRegaliPrejemnika"
                    .concat("?UserName=").concat(Utils.UrlEncode(UserName))
                    .concat("&Password=").concat(Utils.UrlEncode(Password))
                    .concat("&PPID=").concat(Integer.toString(parPPID_Partner))
                    .concat("&strJezik=").concat(Utils.UrlEncode(strJezik));

        Ws_ProdajniRegalPrejemnika up = new Ws_ProdajniRegalPrejemnika(urlParameters, context, false);
        up.setOnResultListener(new OnProdajniRegalListener() {

            @Override
            public void OnSuccess(cRes_ProdajniRegal result) {
                if (_OnProdajniRegalListener != null) {
                    _OnProdajniRegalListener.OnSuccess(result);
                }
            }

            @Override
            public void OnError(int errorCode, String errorText) {
                if (_OnProdajniRegalListener != null) {
                    _OnProdajniRegalListener.OnError(errorCode, errorText);
                }
            }

            @Override
            public void OnStart() {
                if (_OnProdajniRegalListener != null) {
                    _OnProdajniRegalListener.OnStart();
                }
            }

        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { UrlPath });
    }


    private class clocSaveOdobritevZakljucnice {
        public String UserName, Password, strJezik;
        public String parZakljucnicaID, parStatusOdobritve, parKomentarZavrnitve;
    }

    public void setOdobritevZakljucniceFinancna(String parZakljucnicaID, String parStatusOdobritve, String parKomentarZavrnitve) {

        clocSaveOdobritevZakljucnice strReturn = new clocSaveOdobritevZakljucnice();
        strReturn.UserName = this.UserName;
        strReturn.Password = this.Password;
        strReturn.strJezik = this.strJezik;
        strReturn.parZakljucnicaID = parZakljucnicaID;
        strReturn.parStatusOdobritve = parStatusOdobritve;
        strReturn.parKomentarZavrnitve = parKomentarZavrnitve;

        ObjectMapper mapper = new ObjectMapper();

        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String strMessageBody = "";
        String locUrlPath = "/jSet_OdobritevZakljucniceFinancna";

        try {
            strMessageBody = mapper.writeValueAsString(strReturn);

        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        Ws_GeneralUpdateJsonPost up= new Ws_GeneralUpdateJsonPost(locUrlPath, context, 0, strMessageBody);
        up.setOnResultListener(new OnUpdateGeneralListener() {

            @Override
            public void OnSuccess(DSOResult_Update result) {
                if (_OnUpdateGeneralListener != null) {
                    _OnUpdateGeneralListener.OnSuccess(result);
                }
            }

            @Override
            public void OnError(int errorCode, String errorText) {
                if (_OnUpdateGeneralListener != null) {
                    _OnUpdateGeneralListener.OnError(errorCode, errorText);
                }
            }

            @Override
            public void OnStart() {
                if (_OnUpdateGeneralListener != null) {
                    _OnUpdateGeneralListener.OnStart();
                }
            }
        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { UrlPath });
    }


    public void setOdobritevZakljucniceKomercialna(String parZakljucnicaID, String parStatusOdobritve, String parKomentarZavrnitve) {

        clocSaveOdobritevZakljucnice strReturn = new clocSaveOdobritevZakljucnice();
        strReturn.UserName = this.UserName;
        strReturn.Password = this.Password;
        strReturn.strJezik = this.strJezik;
        strReturn.parZakljucnicaID = parZakljucnicaID;
        strReturn.parStatusOdobritve = parStatusOdobritve;
        strReturn.parKomentarZavrnitve = parKomentarZavrnitve;

        ObjectMapper mapper = new ObjectMapper();

        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String strMessageBody = "";
        String locUrlPath = "/jSet_OdobritevZakljucniceKomercialna";

        try {
            strMessageBody = mapper.writeValueAsString(strReturn);

        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        Ws_GeneralUpdateJsonPost up= new Ws_GeneralUpdateJsonPost(locUrlPath, context, 0, strMessageBody);
        up.setOnResultListener(new OnUpdateGeneralListener() {

            @Override
            public void OnSuccess(DSOResult_Update result) {
                if (_OnUpdateGeneralListener != null) {
                    _OnUpdateGeneralListener.OnSuccess(result);
                }
            }

            @Override
            public void OnError(int errorCode, String errorText) {
                if (_OnUpdateGeneralListener != null) {
                    _OnUpdateGeneralListener.OnError(errorCode, errorText);
                }
            }

            @Override
            public void OnStart() {
                if (_OnUpdateGeneralListener != null) {
                    _OnUpdateGeneralListener.OnStart();
                }
            }
        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { UrlPath });
    }


    public void get_VrednostNarocil_Podjetje(int parOdmikMesecev, int parRequestIdentifier) {
        String urlParameters =
                "/s_GetReport_VrednostNarocil_Podjetje"
                        .concat("?UserName=").concat(Utils.UrlEncode(UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(Password))
                        .concat("&OdmikMesecev=").concat(Integer.toString(parOdmikMesecev))
                        .concat("&strJezik=").concat(Utils.UrlEncode(strJezik));

        Ws_VrednostNarocil up = new Ws_VrednostNarocil(urlParameters, context, parRequestIdentifier);
        up.setOnResultListener(new OnVrednostNarocilListener() {

            @Override
            public void OnSuccess(DSOResult_VrednostNarocil result) {
                if (_OnVrednostNarocilListener != null) {
                    _OnVrednostNarocilListener.OnSuccess(result);
                }
            }

            @Override
            public void OnError(int errorCode, String errorText) {
                if (_OnVrednostNarocilListener != null) {
                    _OnVrednostNarocilListener.OnError(errorCode, errorText);
                }
            }

            @Override
            public void OnStart() {
                if (_OnVrednostNarocilListener != null) {
                    _OnVrednostNarocilListener.OnStart();
                }
            }
        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { UrlPath });
    }


    public void get_VrednostNarocil_Skupina(int parOdmikMesecev, int parRequestIdentifier) {
        String urlParameters =
                "/s_GetReport_VrednostNarocil_Skupina"
                        .concat("?UserName=").concat(Utils.UrlEncode(UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(Password))
                        .concat("&OdmikMesecev=").concat(Integer.toString(parOdmikMesecev))
                        .concat("&strJezik=").concat(Utils.UrlEncode(strJezik));

        Ws_VrednostNarocil up = new Ws_VrednostNarocil(urlParameters, context, parRequestIdentifier);
        up.setOnResultListener(new OnVrednostNarocilListener() {

            @Override
            public void OnSuccess(DSOResult_VrednostNarocil result) {
                if (_OnVrednostNarocilListener != null) {
                    _OnVrednostNarocilListener.OnSuccess(result);
                }
            }

            @Override
            public void OnError(int errorCode, String errorText) {
                if (_OnVrednostNarocilListener != null) {
                    _OnVrednostNarocilListener.OnError(errorCode, errorText);
                }
            }

            @Override
            public void OnStart() {
                if (_OnVrednostNarocilListener != null) {
                    _OnVrednostNarocilListener.OnStart();
                }
            }
        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { UrlPath });

    }


    public void get_VrednostNarocil_Agent(int parOdmikMesecev, String parZaposleniAgentSkupinaID, int parRequestIdentifier) {
        String urlParameters =
                "/s_GetReport_VrednostNarocil_Agent"
                        .concat("?UserName=").concat(Utils.UrlEncode(UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(Password))
                        .concat("&AgentSkupinaID=").concat(Utils.UrlEncode(parZaposleniAgentSkupinaID))
                        .concat("&OdmikMesecev=").concat(Integer.toString(parOdmikMesecev))
                        .concat("&strJezik=").concat(Utils.UrlEncode(strJezik));

        Ws_VrednostNarocil up = new Ws_VrednostNarocil(urlParameters, context, parRequestIdentifier);
        up.setOnResultListener(new OnVrednostNarocilListener() {

            @Override
            public void OnSuccess(DSOResult_VrednostNarocil result) {
                if (_OnVrednostNarocilListener != null) {
                    _OnVrednostNarocilListener.OnSuccess(result);
                }
            }

            @Override
            public void OnError(int errorCode, String errorText) {
                if (_OnVrednostNarocilListener != null) {
                    _OnVrednostNarocilListener.OnError(errorCode, errorText);
                }
            }

            @Override
            public void OnStart() {
                if (_OnVrednostNarocilListener != null) {
                    _OnVrednostNarocilListener.OnStart();
                }
            }
        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { UrlPath });
    }


    public void get_AgentTocke(int parOdmikMesecev, int parRequestIdentifier) {
        String urlParameters =
                "/s_GetReport_AgentTocke"
                        .concat("?UserName=").concat(Utils.UrlEncode(UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(Password))
                        .concat("&OdmikMesecev=").concat(Integer.toString(parOdmikMesecev))
                        .concat("&strJezik=").concat(Utils.UrlEncode(strJezik));

        Ws_AgentTocke up = new Ws_AgentTocke(urlParameters, context, parRequestIdentifier);
        up.setOnResultListener(new OnAgentTockelListener() {

            @Override
            public void OnSuccess(DSOResult_AgentTocke result) {
                if (_OnAgentTockelListener != null) {
                    _OnAgentTockelListener.OnSuccess(result);
                }
            }

            @Override
            public void OnError(int errorCode, String errorText) {
                if (_OnAgentTockelListener != null) {
                    _OnAgentTockelListener.OnError(errorCode, errorText);
                }
            }

            @Override
            public void OnStart() {
                if (_OnAgentTockelListener != null) {
                    _OnAgentTockelListener.OnStart();
                }
            }
        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { UrlPath });
    }


	public void get_ObiskiPriPartnerju(int parPPID_Partner) {
		String urlParameters = 
			  	"/s_GetWSIQ_ObiskiPartnerja"
			  	.concat("?UserName=").concat(Utils.UrlEncode(UserName))
			  	.concat("&Password=").concat(Utils.UrlEncode(Password))
			  	.concat("&strJezik=").concat(Utils.UrlEncode(strJezik))
			  	.concat("&PPPrejemnikID=").concat(Integer.toString(parPPID_Partner));
		

		Ws_ObiskiPartnerja up = new Ws_ObiskiPartnerja(urlParameters, context);
		up.setOnResultListener(new OnWSIQAgentObiskiListener() {

			@Override
			public void OnSuccess(cResWSIQ_AgentObisk result) {
				if (_OnWSIQAgentObiskiListener != null) {
	    			_OnWSIQAgentObiskiListener.OnSuccess(result);
	    		}
			}

			@Override
			public void OnError(int errorCode, String errorText) {
				if (_OnWSIQAgentObiskiListener != null) {
	    			_OnWSIQAgentObiskiListener.OnError(errorCode, errorText);
	    		}
			}
    		
			@Override
			public void OnStart() {         
				if (_OnWSIQAgentObiskiListener != null) {
	    			_OnWSIQAgentObiskiListener.OnStart();
	    		}
			}
    		
    	});
		up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { UrlPath });
	}



    public void get_AgentAktivnost(Date parDatumOD) {
        String urlParameters =
                "/s_GetReport_AgentAktivnostObdobje"
                        .concat("?UserName=").concat(Utils.UrlEncode(UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(Password))
                        .concat("&strJezik=").concat(Utils.UrlEncode(strJezik))
                        .concat("&parAgentID=").concat(Integer.toString(asc.getUserConfiguration().getZaposlenecID()));

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        urlParameters = urlParameters.concat("&parDatumOD=").concat(Utils.UrlEncode(df.format(parDatumOD)));

        Ws_AgentAktivnost up = new Ws_AgentAktivnost(urlParameters, context);
        up.setOnResultListener(new OnAgentAktivnostObdobjeListener() {

            @Override
            public void OnSuccess(cResWSIQ_AgentAktivnostObdobje result) {
                if (_OnAgentAktivnostObdobjeListener != null) {
                    _OnAgentAktivnostObdobjeListener.OnSuccess(result);
                }
            }

            @Override
            public void OnError(int errorCode, String errorText) {
                if (_OnAgentAktivnostObdobjeListener != null) {
                    _OnAgentAktivnostObdobjeListener.OnError(errorCode, errorText);
                }
            }

            @Override
            public void OnStart() {
                if (_OnAgentAktivnostObdobjeListener != null) {
                    _OnAgentAktivnostObdobjeListener.OnStart();
                }
            }

        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{UrlPath});
    }


    public void getArtikelSingleRecord(int parArtikelID) {
        String urlParameters =
                "/s_GetWSIQ_Artikel_Single"
                        .concat("?UserName=").concat(Utils.UrlEncode(UserName))
                        .concat("&Password=").concat(Utils.UrlEncode(Password))
                        .concat("&ArtikelID=").concat(Integer.toString(parArtikelID))
                        .concat("&strJezik=").concat(Utils.UrlEncode(strJezik));

        Ws_ArtikelSingleRecord up = new Ws_ArtikelSingleRecord(urlParameters, context, true);
        up.setOnResultListener(new OnArtikelSingleRecordListener() {

            @Override
            public void OnSuccess(cResWSIQ_Artikel result) {
                if (_OnArtikelSingleRecordListener!= null) {
                    _OnArtikelSingleRecordListener.OnSuccess(result);
                }
            }

            @Override
            public void OnError(int errorCode, String errorText) {
                if (_OnArtikelSingleRecordListener != null) {
                    _OnArtikelSingleRecordListener.OnError(errorCode, errorText);
                }
            }

            @Override
            public void OnStart() {
                if (_OnArtikelSingleRecordListener != null) {
                    _OnArtikelSingleRecordListener.OnStart();
                }
            }

        });
        up.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{UrlPath });
    }


}
