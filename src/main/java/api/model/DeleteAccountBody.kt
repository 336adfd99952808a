package api.model

/** RemoteRepo.deleteAccount's argument; m1/deleteaccount sends no body. */
class DeleteAccountBody
