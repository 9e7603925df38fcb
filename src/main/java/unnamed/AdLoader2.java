package unnamed;

public interface AdLoader2 {
    
    void loadAd();

    void setListener(AdListener2 listener);

    AdView2 createSize(int width, int height);
}
