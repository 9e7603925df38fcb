package unnamed;

public interface LayerContent extends ResourceDecoder {

}
