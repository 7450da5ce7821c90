package com.localytics.android;

/**
 * Stand-in for the Localytics SDK's customer (not served): id, name and e-mail.
 */
public class Customer {
    final String customerId;
    final String fullName;
    final String emailAddress;

    Customer(Builder builder) {
        customerId = builder.customerId;
        fullName = builder.fullName;
        emailAddress = builder.emailAddress;
    }

    /**
     * Only the id, full name and e-mail can be set here; the SDK's builder also takes first and
     * last names.
     */
    public static class Builder {
        String customerId;
        String fullName;
        String emailAddress;

        public Builder setCustomerId(String id) {
            customerId = id;
            return this;
        }

        public Builder setFullName(String name) {
            fullName = name;
            return this;
        }

        public Builder setEmailAddress(String email) {
            emailAddress = email;
            return this;
        }

        public Customer build() {
            return new Customer(this);
        }
    }
}
