/*
 * Immutable record of one wallet entry that keeps coverted_date, amount and crd_ded as the given
 * strings and returns them unchanged, so formatting the date or reading the amount as a number is
 * left to callers.
 */
package in.peldeto.freschopsbar.Model;

public class WalletModel {
    private final String coverted_date;
    private final String amount;
    private final String crd_ded;

    public WalletModel(String coverted_date, String amount, String crd_ded) {
        this.coverted_date = coverted_date;
        this.amount = amount;
        this.crd_ded = crd_ded;
    }

    public String getCoverted_date() {
        return coverted_date;
    }

    public String getAmount() {
        return amount;
    }

    public String getCrd_ded() {
        return crd_ded;
    }
}
