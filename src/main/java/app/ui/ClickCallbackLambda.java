package app.ui;

/** Click callback that clears the holder's state and then hands the request to the action. */
public final class ClickCallbackLambda implements gb.a_2 {
    public final int kind;
    public final StateHolder target;
    public final gb.c_2 action;
    public final StreamRequest payload;

    public ClickCallbackLambda(StateHolder state, gb.c_2 action, StreamRequest request, int kind) {
        this.kind = kind;
        this.target = state;
        this.action = action;
        this.payload = request;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            default: {
                // The holder is reset to null before the action runs, so anything the action sets
                // on it afterwards stays.
                this.target.setState(null);
                this.action.invoke(this.payload);
                return pa.z_2.a;
            }
        }
    }
}
